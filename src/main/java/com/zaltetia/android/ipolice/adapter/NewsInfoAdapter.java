/*
 * Holds a list of GetThreadDetail items for an AdapterView, handing the activity and the list
 * straight to CommonAdapter's constructor.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.entity.GetThreadDetail;

import java.util.List;

public class NewsInfoAdapter extends CommonAdapter<GetThreadDetail> {
	

	public NewsInfoAdapter(Activity activity, List<GetThreadDetail> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
