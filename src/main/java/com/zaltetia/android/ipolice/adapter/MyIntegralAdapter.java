/*
 * Binds each credit log entry to a row of R.layout.adapter_integral_list, showing the rule text, a
 * relative time from DateTimeUtil.getTimeLater and the credit amount with a unit suffix.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetCreditLogs;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;

import java.util.List;

public class MyIntegralAdapter extends CommonAdapter<GetCreditLogs> {
	
	private TextView tvName;
	private TextView tvTime;
	private TextView tvIntegral;
	
	public MyIntegralAdapter(Activity activity, List<GetCreditLogs> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		if (itemView == null) {
			itemView = layoutInflater.inflate(R.layout.adapter_integral_list,
					parent, false);
		}
		
		tvName = get(itemView, R.id.tv_integral_name);
		tvTime = get(itemView, R.id.tv_integral_time);
		tvIntegral = get(itemView, R.id.tv_add_integral);
		
		// The item is read fresh for each position, while the three view fields are overwritten on
		// every call.
		GetCreditLogs getCreditLogs = getItem(position);
		
		tvName.setText(getCreditLogs.getCreditrule());
		tvTime.setText(DateTimeUtil.getTimeLater(getCreditLogs.getCredittime()));
		// The credit is concatenated with the suffix, so a credit of 5 shows as 5 directly
		// followed by that suffix.
		tvIntegral.setText(getCreditLogs.getCredit()+"积分");

		return itemView;
	}
	
	

}
