/*
 * Lists a fixed array of strings, one per row, in rows inflated from a layout holding one text
 * view, reusing rows the list recycles.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;

/**
 * Video categories, one name per row.
 */
public class VideoTypeAdapter extends CommonAdapter<String> {

    /**
     * The array goes straight to the base adapter, whose getItem feeds getView.
     */
    public VideoTypeAdapter(Activity activity, String[] types) {
        super(activity, types);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_video_type, parent, false);
        }
        TextView tvType = get(convertView, R.id.tv_adapter_video_type);
        // Rewritten on each call, so recycled rows show the right name.
        tvType.setText(getItem(position));
        return convertView;
    }
}
