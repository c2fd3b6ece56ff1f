/*
 * Shows a list of strings, one per row, inflating rows from one layout and reusing those the list
 * hands back.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;

import java.util.List;

/**
 * A police station's phone numbers, one per row.
 */
public class StationPhoneListAdapter extends CommonAdapter<String> {

    public StationPhoneListAdapter(Activity activity, List<String> phones) {
        super(activity, phones);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, since the list adds the
            // row itself.
            convertView = layoutInflater.inflate(R.layout.adapter_station_phone, parent, false);
        }
        // get, inherited from the base adapter, finds the text view by id inside the row.
        TextView tvPhone = get(convertView, R.id.tv_adapter_station_phone);
        // Set on every call so a recycled row never shows a previous number.
        tvPhone.setText(getItem(position));
        return convertView;
    }
}
