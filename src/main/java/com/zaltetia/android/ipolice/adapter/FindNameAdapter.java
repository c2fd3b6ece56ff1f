/*
 * Lists Repeatname records, each row showing an area name and a total, and inflates the row layout
 * only when no recycled view is passed.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Repeatname;

import java.util.List;

public class FindNameAdapter extends CommonAdapter<Repeatname> {
    private TextView tvLocal;
    private TextView tvNum;

    public FindNameAdapter(Activity context, List<Repeatname> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_find_name, parent, false);
        }
        tvLocal = get(convertView, R.id.tv_find_name_local);
        tvNum = get(convertView, R.id.tv_find_name_num);

        Repeatname repeatname = getItem(position);

        tvLocal.setText(repeatname.getAreaname());
        // Appending an empty string turns the total into text, so setText does not treat a number
        // as a resource id.
        tvNum.setText(repeatname.getTotal() + "");

        return convertView;
    }
}
