/*
 * Shows each GetVolation record as a card with fine, points, handling state, delivery state,
 * relative time, address, behaviour and a 1-based index. The handling state is derived from
 * hstatus. The other fields are copied as text, with unit suffixes where needed.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetVolation;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;

import java.util.List;

public class RulesResultAdapter extends CommonAdapter<GetVolation> {
	/**
	 * Overwritten by each getView; between calls they refer only to the row bound last.
	 */
	private TextView tvBreakRulesMoney;
	private TextView tvBreakRulesStatus;
	private TextView tvBreakRulesScore;
	private TextView tvBreakRulesDelivery;
	private TextView tvBreakRulesTime;
	private TextView tvBreakRulesAddress;
	private TextView tvBreakRulesWei;
	private TextView tvBreakRulesPages;

	public RulesResultAdapter(Activity activity, List<GetVolation> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_rules_result, parent, false);
		}

		tvBreakRulesMoney = get(convertView, R.id.tv_break_rules_money);
		tvBreakRulesStatus = get(convertView, R.id.tv_break_rules_status);
		tvBreakRulesScore = get(convertView, R.id.tv_break_rules_score);
		tvBreakRulesDelivery = get(convertView, R.id.tv_break_rules_delivery);
		tvBreakRulesTime = get(convertView, R.id.tv_break_rules_time);
		tvBreakRulesAddress = get(convertView, R.id.tv_break_rules_address);
		tvBreakRulesWei = get(convertView, R.id.tv_break_rules_wei);
		tvBreakRulesPages = get(convertView, R.id.tv_break_rules_pages);
		
		GetVolation getVolation = getItem(position);
		// Only the exact string "0" shows 未处理, and any other value shows 已处理; a null hstatus
		// throws NullPointerException.
		if (getVolation.getHstatus().equals("0")) {
			tvBreakRulesStatus.setText("未处理");
		} else {
			tvBreakRulesStatus.setText("已处理");
		}

		// Fines get the 元 suffix and points the 分 suffix, e.g. fines 200 and lcredit 3 show "200元"
		// and "3分".
		tvBreakRulesMoney.setText(getVolation.getFines() + "元");
		tvBreakRulesScore.setText(getVolation.getLcredit() + "分");
		tvBreakRulesDelivery.setText(getVolation.getCstatus());
		tvBreakRulesTime.setText(DateTimeUtil.getTimeLater(getVolation
				.getLtime()));
		tvBreakRulesAddress.setText(getVolation.getLaddress());
		tvBreakRulesWei.setText(getVolation.getLbehavior());
		// The index is position plus one, so the first record reads "1"; the "" makes it a String
		// for setText.
		tvBreakRulesPages.setText((position + 1) + "");

		return convertView;
	}

}
