/*
 * Shows a vehicle's violation query result from two JSON strings passed in as launch extras: one
 * describes the vehicle and one lists its violations. initData parses both, fills the header views
 * and builds three lists: every violation, the violations whose hstatus is "0", and the list the
 * adapter displays. The checkbox listener in initEvents switches the displayed list between the
 * full set and the filtered set, then rewrites the count label. initData and initEvents both use
 * views looked up in initViews, so those lookups must run first.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.RulesResultAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetVehicles;
import com.zaltetia.android.ipolice.entity.GetVolation;
import com.zaltetia.android.ipolice.http.entity.GetVehiclesResp;
import com.zaltetia.android.ipolice.http.entity.GetVolationResp;
import com.zaltetia.android.ipolice.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BreakRulesResultAty extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvMotorName;
	private TextView tvMotorPlateNumbers;
	private TextView tvMotorId;
	private TextView tvBreakRulesNum;
	private CheckBox cbBreakRulesPitch;
	private ScrollListView lvBreakResult;
	private String number;
	private String response;
	private String responses;
	private GetVehicles getVehicles;
	private RulesResultAdapter rulesResultAdapter;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place rather than
	 * replaced, so the adapter is built once and afterwards only notified.
	 */
	private List<GetVolation> showVolationList;
	/**
	 * Every violation from the response, kept so that unchecking the box can restore the full
	 * view.
	 */
	private List<GetVolation> allVolationList;
	/**
	 * Subset of allVolationList whose hstatus is "0", displayed while the box is checked.
	 */
	private List<GetVolation> noVolationsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_break_rules_result);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvMotorName = findView(R.id.tv_break_rules_name);
		tvMotorPlateNumbers = findView(R.id.tv_break_rules_plate_numbers);
		tvMotorId = findView(R.id.tv_break_rules_id);
		tvBreakRulesNum = findView(R.id.tv_break_rules_num);
		cbBreakRulesPitch = findView(R.id.cb_break_rules_pitch);
		lvBreakResult = findView(R.id.lv_break_result_adapter);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("机动车违章查询结果");
		number = getIntent().getStringExtra("et_motor_num");
		response = getIntent().getStringExtra("intent_extra_response_jsonstring");
		responses = getIntent().getStringExtra("intent_extra_response_jsonstring2");

		// The code typed on the query screen is appended after a fixed run of asterisks.
		tvMotorId.setText("车辆识别代码: ***********" + number);
		showVolationList = new ArrayList<GetVolation>();
		allVolationList = new ArrayList<GetVolation>();
		noVolationsList = new ArrayList<GetVolation>();

		// If the vehicle response is missing, unparsable or has no data, the name and plate views
		// keep their layout text.
		if (isNotEmpty(response)) {
			GetVehiclesResp getVehiclesResp = parseObject(response,GetVehiclesResp.class);
			if(getVehiclesResp !=null && getVehiclesResp.getData() != null) {
				getVehicles = getVehiclesResp.getData();
				tvMotorName.setText(getVehicles.getBrand());
				tvMotorPlateNumbers.setText("鲁"+ getVehicles.getPlatenumber());
			}
		}

		if(isNotEmpty(responses)) {
			GetVolationResp getVolationResp = parseObject(responses,GetVolationResp.class);
			if(getVolationResp !=null) {
				// Without violation data the adapter is never created, and the count label keeps
				// its layout text until the checkbox is toggled, which then reports zero.
				if(isNotEmpty(getVolationResp.getData())) {
					allVolationList.addAll(getVolationResp.getData());
					// Example: five entries, two of them with hstatus "0", give allVolationList 5
					// and noVolationsList 2, and the label starts at 5.
					for(GetVolation data:getVolationResp.getData()) {
						if(data.getHstatus().equals("0")) {
							noVolationsList.add(data);
						}
					}
					showVolationList.addAll(allVolationList);

					rulesResultAdapter = new RulesResultAdapter(activity,showVolationList);
					lvBreakResult.setAdapter(rulesResultAdapter);

					tvBreakRulesNum.setText("共有"+getSize(showVolationList)+"条违反记录");
				}
			}
		}
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cbBreakRulesPitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box shows only the hstatus "0" entries and unchecking restores the
				// full list. In the five/two example the label switches between 2 and 5.
				if(isChecked) {
					showVolationList.clear();
					showVolationList.addAll(noVolationsList);
					// the adapter only exists when violation data was received
					if(rulesResultAdapter != null) {
						rulesResultAdapter.notifyDataSetChanged();
					}
					tvBreakRulesNum.setText("共有"+getSize(showVolationList)+"条违反记录");
				} else {
					showVolationList.clear();
					showVolationList.addAll(allVolationList);
					if(rulesResultAdapter != null) {
						rulesResultAdapter.notifyDataSetChanged();
					}
					tvBreakRulesNum.setText("共有"+getSize(showVolationList)+"条违反记录");
				}


			}
		});


	}

	@Override
	public Class<?> getClazz() {
		// Hands the base class this activity's own class.
		return BreakRulesResultAty.class;
	}
}
