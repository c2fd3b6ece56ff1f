/*
 * Binds a list of Attachmentes items to rows that each show one thumbnail image. getView inflates
 * the row layout only when no recycled view is given, looks up the image view, and asks the shared
 * ImageLoader to load a 150 by 150 version of the item's thumbnail with the default display
 * options.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachmentes;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlarmFileAdapter extends CommonAdapter<Attachmentes> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivPicture;

    public AlarmFileAdapter(Activity context, List<Attachmentes> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_my_alarm, parent, false);
        }

        ivPicture = get(convertView, R.id.iv_adapter_alarm);

        Attachmentes attachmentes = getItem(position);
        // ImageLoader loads the picture asynchronously, so the row is returned before the image
        // appears in it.
        imageLoader.displayImage(ImageOptions.buildUrl(attachmentes.getThumbnail(), 150, 150), ivPicture, ImageOptions.getDefaultOptions());

        return convertView;
    }
}
