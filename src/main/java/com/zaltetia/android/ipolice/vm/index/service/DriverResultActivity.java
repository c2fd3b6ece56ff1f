/*
 * Shows a driver's license details parsed from a JSON string in the launch intent, with the
 * license number taken from a separate extra. initData fills the title and license number first.
 * When the response yields a data object, it copies each field into its view and formats the
 * timestamps through DateUtils as yyyy-MM-dd. initEvents only wires the back button to close the
 * screen.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetDriver;
import com.zaltetia.android.ipolice.http.entity.GetDriverResp;

public class DriverResultActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvName;
	private TextView tvDriverId;
	private TextView tvDriverBirthday;
	private TextView tvDriverPhone;
	private TextView tvDriverType;
	private TextView tvDriverLicensing;
	private TextView tvDriverIdTime;
	private TextView tvDriverTimeAm;
	private TextView tvDriverTimePm;
	private TextView tvDriverValid;
	private TextView tvDriverIntegral;
	private TextView tvDriverState;

	/**
	 * License number typed on the query screen, shown even when the response carries nothing.
	 */
	private String personId;
	private String response;
	/**
	 * Parsed driver record. It stays null when the response has no data.
	 */
	private GetDriver getDriver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_driver_result);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvName = findView(R.id.tv_driver_name);
		tvDriverId = findView(R.id.tv_driver_id);
		tvDriverBirthday = findView(R.id.tv_driver_birthday);
		tvDriverPhone= findView(R.id.tv_driver_phone);
		tvDriverType = findView(R.id.tv_driver_type);
		tvDriverLicensing = findView(R.id.tv_driver_licensing);
		tvDriverIdTime = findView(R.id.tv_driver_id_time);
		tvDriverTimeAm = findView(R.id.tv_driver_time_am);
		tvDriverTimePm = findView(R.id.tv_driver_time_pm);
		tvDriverValid = findView(R.id.tv_driver_valid);
		tvDriverIntegral = findView(R.id.tv_driver_integral);
		tvDriverState = findView(R.id.tv_driver_state);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("驾驶人信息查询结果");
		personId = getIntent().getStringExtra("et_person_id");
		response = getIntent().getStringExtra("intent_extra_response_jsonstring");

		tvDriverId.setText("驾驶证号: "+personId);

		// If the response is empty, parses to null or carries no data, only the title and
		// license number are filled. The other views keep their layout contents.
		if(isNotEmpty(response)) {
			GetDriverResp getDriverResp = parseObject(response,GetDriverResp.class);
			if(getDriverResp !=null && getDriverResp.getData() != null) {
				getDriver = getDriverResp.getData();
				tvName.setText(getDriver.getName());
				// The birthday, first-license, validity-start, validity-end and remaining date
				// fields all use the same yyyy-MM-dd pattern, so changing the displayed format
				// means changing each call.
				tvDriverBirthday.setText(DateUtils.getStringByFormat(getDriver.getBirthday(),"yyyy-MM-dd"));
				tvDriverPhone.setText(getDriver.getMobile());
				tvDriverType.setText(getDriver.getDtype());
				tvDriverLicensing.setText(DateUtils.getStringByFormat(getDriver.getFtime(),"yyyy-MM-dd"));
				// The period value is joined with a year unit, so 6 becomes "6年".
				tvDriverIdTime.setText(getDriver.getDperiod()+"年");
				tvDriverTimeAm.setText(DateUtils.getStringByFormat(getDriver.getStarttime(),"yyyy-MM-dd"));
				tvDriverTimePm.setText(DateUtils.getStringByFormat(getDriver.getEndtime(),"yyyy-MM-dd"));
				tvDriverValid.setText(DateUtils.getStringByFormat(getDriver.getAtime(),"yyyy-MM-dd"));
				// Concatenating with an empty string always passes text. If getCredit returns an
				// int, passing it directly would select the setText overload that takes a string
				// resource id.
				tvDriverIntegral.setText(getDriver.getCredit()+"");
				tvDriverState.setText(getDriver.getStatus());
			}
		}
	}

	@Override
	public void initEvents() {
		// The back button only finishes the activity and stores nothing.
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return DriverResultActivity.class;
	}
}
