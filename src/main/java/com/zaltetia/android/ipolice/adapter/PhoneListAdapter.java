/*
 * Shows each SearchTels entry as a row with its department name and first telephone number,
 * reusing the recycled row view when one is given.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.SearchTels;

import java.util.List;

public class PhoneListAdapter extends CommonAdapter<SearchTels> {

	/**
	 * Overwritten on each getView call; between calls they refer to the last row bound.
	 */
	private TextView tvPhoneName;
	private TextView tvPhoneNumber;

	public PhoneListAdapter(Activity activity, List<SearchTels> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_phone_list, parent, false);
		}

		tvPhoneName = get(convertView, R.id.tv_phone_name);
		tvPhoneNumber = get(convertView, R.id.tv_phone_number);

		SearchTels searchTels = getItem(position);
		tvPhoneName.setText(searchTels.getDept());
		tvPhoneNumber.setText(searchTels.getTel1());		
		return convertView;
	}

}
