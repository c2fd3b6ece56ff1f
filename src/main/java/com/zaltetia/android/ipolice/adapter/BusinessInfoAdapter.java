/*
 * Displays Attachment thumbnails one image per item, using the same layout and image view id as
 * BarbarismFileAdapter. Each bind inflates the layout only if nothing is recycled. The ImageLoader
 * singleton then fetches the thumbnail at 150 by 150 with the default options.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachment;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BusinessInfoAdapter extends CommonAdapter<Attachment> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivPicture;


    public BusinessInfoAdapter(Activity context, List<Attachment> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_business_info, parent, false);
        }

        ivPicture = get(convertView, R.id.iv_adapter_business_info);

        Attachment attachment = getItem(position);
        // The image view gets the new item's address on every bind, including when the view was
        // recycled from another position.
        imageLoader.displayImage(ImageOptions.buildUrl(attachment.getThumbnail(), 150, 150), ivPicture, ImageOptions.getDefaultOptions());

        return convertView;
    }
}
