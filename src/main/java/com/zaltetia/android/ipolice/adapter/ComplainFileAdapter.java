/*
 * Binds Attachments entries to rows that show only a thumbnail, reusing the adapter_my_alarm
 * layout and image view that AlarmFileAdapter also uses. When no recycled view is passed, the row
 * is inflated. The item's thumbnail is then requested from the shared ImageLoader at 150 by 150
 * with the default options.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ComplainFileAdapter extends CommonAdapter<Attachments>{
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivPicture;

    public ComplainFileAdapter(Activity context, List<Attachments> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_my_alarm, parent, false);
        }

        ivPicture = get(convertView, R.id.iv_adapter_alarm);

        Attachments attachments = getItem(position);
        // Only the thumbnail field of the entry is read here.
        imageLoader.displayImage(ImageOptions.buildUrl(attachments.getThumbnail(), 150, 150), ivPicture, ImageOptions.getDefaultOptions());

        return convertView;
    }
}
