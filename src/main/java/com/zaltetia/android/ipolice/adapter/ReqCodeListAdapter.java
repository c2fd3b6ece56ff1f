/*
 * Lists Reqcode entries as numbered rows, pairing a label with each entry's reqnum.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Reqcode;

import java.util.List;

public class ReqCodeListAdapter extends CommonAdapter<Reqcode> {

	/**
	 * Reassigned on every getView; they refer to the last row bound.
	 */
	private TextView tvName;
	private TextView tvReqCode;

	public ReqCodeListAdapter(Activity activity, List<Reqcode> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_reqcode_list, parent, false);
		}
		
		tvName = get(convertView, R.id.tv_reqcode_name);
		tvReqCode = get(convertView, R.id.tv_reqcode_content);
		
		// Numbering is 1-based from the row position, e.g. position 0 shows "申领码1 :" and position
		// 4 shows "申领码5 :".
		tvName.setText("申领码"+(position+1)+" :");
		tvReqCode.setText(getItem(position).getReqnum()	);
		return convertView;
	}

}
