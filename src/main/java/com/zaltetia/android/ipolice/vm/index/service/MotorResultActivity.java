/*
 * Displays a vehicle lookup result passed in as a JSON string extra, together with the number
 * entered on the previous screen. initViews binds every label. initData parses the response into
 * one GetVehicles and copies its fields into the labels, formatting the end, registration and
 * scrapped times as yyyy-MM-dd through DateUtils. The back button only finishes the activity.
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
import com.zaltetia.android.ipolice.entity.GetVehicles;
import com.zaltetia.android.ipolice.http.entity.GetVehiclesResp;

public class MotorResultActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private TextView tvMotorName;
    private TextView tvMotorPlateNumbers;
    private TextView tvMotorId;
    private TextView tvMotorUserName;
    private TextView tvMotorType;
    private TextView tvMotorColour;
    private TextView tvMotorNature;
    private TextView tvMotorValidPeriodEnd;
    private TextView tvMotorMortgageTag;
    private TextView tvMotorFirstRegister;
    private TextView tvMotorScrapTime;
    private TextView tvMotorState;

    /**
     * Filled only from a successfully parsed response; the labels read from it directly.
     */
    private GetVehicles getVehicles;
    private String response;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_motor_result);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvMotorName = findView(R.id.tv_motor_name);
        tvMotorPlateNumbers = findView(R.id.tv_motor_plate_numbers);
        tvMotorId = findView(R.id.tv_motor_id);
        tvMotorUserName = findView(R.id.tv_motor_user_name);
        tvMotorType = findView(R.id.tv_motor_type);
        tvMotorColour = findView(R.id.tv_motor_colour);
        tvMotorNature = findView(R.id.tv_motor_nature);
        tvMotorValidPeriodEnd = findView(R.id.tv_motor_valid_period_end);
        tvMotorMortgageTag = findView(R.id.tv_motor_mortgage_tag);
        tvMotorFirstRegister = findView(R.id.tv_motor_first_register);
        tvMotorScrapTime = findView(R.id.tv_motor_scrap_time);
        tvMotorState = findView(R.id.tv_motor_state);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("机动车信息查询结果");
        response = getIntent().getStringExtra("intent_extra_response_jsonstring");
        number = getIntent().getStringExtra("et_motor_num");
        // The entered number is shown after a fixed masked prefix, even when the response is empty
        // or cannot be parsed.
        tvMotorId.setText("车辆识别代码: ***********"+number);
        // Labels other than the identifier are set only when the response is non-empty and parses
        // to a non-null object; otherwise they keep their layout text.
        if (isNotEmpty(response)) {
            GetVehiclesResp getVehiclesResp = parseObject(response, GetVehiclesResp.class);
            if (getVehiclesResp != null) {
                getVehicles = getVehiclesResp.getData();

                tvMotorName.setText(getVehicles.getBrand());
                // The plate number is shown after a fixed leading character that is added here,
                // not taken from the response.
                tvMotorPlateNumbers.setText("鲁" + getVehicles.getPlatenumber());
                tvMotorUserName.setText(getVehicles.getHolder());
                tvMotorType.setText(getVehicles.getType());
                tvMotorColour.setText(getVehicles.getColor());
                tvMotorNature.setText(getVehicles.getNature());
                // The three date fields are passed to DateUtils as they come from the response,
                // each with the same day-level pattern.
                tvMotorValidPeriodEnd.setText(DateUtils.getStringByFormat(getVehicles.getEndtime(), "yyyy-MM-dd"));
                tvMotorMortgageTag.setText(getVehicles.getMstatus());
                tvMotorFirstRegister.setText(DateUtils.getStringByFormat(getVehicles.getRegistertime(), "yyyy-MM-dd"));
                tvMotorScrapTime.setText(DateUtils.getStringByFormat(getVehicles.getScrappedtime(), "yyyy-MM-dd"));
                tvMotorState.setText(getVehicles.getStatus());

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
    }

    @Override
    public Class<?> getClazz() {
        return MotorResultActivity.class;
    }
}
