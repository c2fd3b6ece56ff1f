/*
 * Presents GetGuides entries as plain text rows of their subjects, inflating the counsel row
 * layout only when no recycled view is supplied and writing the subject of the item at that
 * position.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetGuides;

import java.util.List;

public class CounselLVAdapter extends CommonAdapter<GetGuides> {
    private TextView tvName;

    public CounselLVAdapter(Activity activity, List<GetGuides> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_counsel_lv_item, parent, false);
        }
        tvName = get(convertView, R.id.tv_counsel);
        // Reads the backing list directly, so position must be within its size.
        tvName.setText(list.get(position).getSubject());
        return convertView;
    }
}
