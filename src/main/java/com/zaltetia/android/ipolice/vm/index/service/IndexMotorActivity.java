/*
 * Queries vehicle information by plate type, plate letter plus number, and a check code. The
 * fields are prefilled from preferences. Two bottom pop-ups pick the plate letter and the plate
 * type, and picking a type also sets busType, the code actually sent as the type. The query button
 * takes busType from preferences if none was picked this visit, joins letter and number into the
 * plate, and posts with the stored uid and token. On success it saves every displayed value plus
 * busType and opens MotorResultActivity with the raw response; on failure it toasts the server's
 * error text.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.GetVehiclesReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.PopWindowBottom;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

public class IndexMotorActivity extends BaseActivity {
	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvMotorType;// 号牌种类
	private TextView tvMotorNumber;// 大写字母
	private ImageButton ibExpand;// 大展开按钮
	private EditText etMotorPlateNumbers;// 小写号码
	private EditText etMotorNum;// 检验码
	private ImageButton ibUpdateMessage;
	private Button btnRefer;
	/** 请示类型 */
	private String busType = "";
	/**
	 * This field and the next three are only used to prefill the views in initData.
	 */
	private String motorType;
	private String motorNumber;
	private String motorPlateNumbers;
	private String motorNum;
	private ProgressHttpDialog progressHttpDialog;

	/*** 大写字母 + 所输入的号码 */
	private String motor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_motor);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvMotorType = findView(R.id.tv_motor_type);
		tvMotorNumber = findView(R.id.tv_motor_number);
		ibExpand = findView(R.id.ib_motor_expand);
		ibUpdateMessage = findView(R.id.ib_update_message);
		etMotorPlateNumbers = findView(R.id.et_motor_plate_numbers);
		etMotorNum = findView(R.id.et_motor_num);
		btnRefer = findView(R.id.btn_motor_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("机动车信息查询");

		// Each view's current text is the fallback when nothing has been saved yet.
		motorType = MyApplication.getPreferenceHelper().getString("shared_motor_type",
				getText(tvMotorType));
		motorNumber = MyApplication.getPreferenceHelper().getString("shared_motor_motor_am",
				getText(tvMotorNumber));
		motorPlateNumbers = MyApplication.getPreferenceHelper().getString(
				"shared_motor_motor_pm", getText(etMotorPlateNumbers));
		motorNum = MyApplication.getPreferenceHelper().getString("shared_motor_number",
				getText(etMotorNum));
		tvMotorType.setText(motorType);
		tvMotorNumber.setText(motorNumber);
		etMotorPlateNumbers.setText(motorPlateNumbers);
		etMotorNum.setText(motorNum);
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ibUpdateMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets only the views; busType keeps its last value, so the next query still
				// sends the previously picked or saved type code.
				tvMotorType.setText("请选择");
				tvMotorNumber.setText("M");
				etMotorPlateNumbers.setText("");
				etMotorNum.setText("");
			}
		});

		tvMotorNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 收软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Both fields are closed because either may hold the keyboard when the pop-up
				// opens.
				imm.hideSoftInputFromWindow(etMotorPlateNumbers.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etMotorNum.getWindowToken(), 0);

				PopWindowBottom pwBottom = new PopWindowBottom(activity, "4");
				pwBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {

					@Override
					public void setCallBack(int position) {
						// The returned position indexes PopWindowBottom.LETTERS, so the pop-up's
						// item order must match that array.
						tvMotorNumber.setText(PopWindowBottom.LETTERS[position]);
					}
				}).showView(tvMotorNumber);
			}
		});

		ibExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 收软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etMotorPlateNumbers.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etMotorNum.getWindowToken(), 0);

				// Index-aligned with PopWindowBottom.CAR_TYPES: position 2 shows CAR_TYPES[2] and
				// sets busType to "07", so reordering either array breaks the label-to-code
				// pairing.
				final String[] bustypes = { "01", "02", "07", "08", "13", "14", "15" };
				// 弹出pw
				PopWindowBottom pwBottom = new PopWindowBottom(activity, "3");
				pwBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
					
					@Override
					public void setCallBack(int position) {
						// 拿对应的号码
						busType = bustypes[position];
						
						// 显示出型号
						tvMotorType.setText(PopWindowBottom.CAR_TYPES[position]);
						
					}
				}).showView(ibExpand);

			}
		});

		btnRefer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 未选车型时取上次保存的车型
				if (isEmpty(busType)) {
					// The fallback is busType itself, which is empty here, so with nothing saved
					// the type is sent as an empty string.
					busType = MyApplication.getPreferenceHelper().getString(
							"shared_motor_bustype", busType);
				}
				// 拼接车牌
				motor = getText(tvMotorNumber) + getText(etMotorPlateNumbers);
				// ----------------开始发送请求--------------------------------
				GetVehiclesReq getVehiclesReq = new GetVehiclesReq();
				getVehiclesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				getVehiclesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				// No check on the type, plate or code happens before sending.
				getVehiclesReq.setType(busType);
				getVehiclesReq.setPlatenumber(motor);
				getVehiclesReq.setCode(getText(etMotorNum));

				MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=adapterService&method=getVehicles",
						RequestParamsUtil.postCondition(getVehiclesReq), new HttpHandler() {

							@Override
							public void onStart() {
								super.onStart();
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);

								// The type label and busType are saved together only after
								// success, so on the next visit the prefilled label matches the
								// code used as the fallback.
								MyApplication.getPreferenceHelper().putString("shared_motor_type",
										getText(tvMotorType));
								MyApplication.getPreferenceHelper().putString(
										"shared_motor_motor_am", getText(tvMotorNumber));
								MyApplication.getPreferenceHelper().putString(
										"shared_motor_motor_pm", getText(etMotorPlateNumbers));
								MyApplication.getPreferenceHelper().putString(
										"shared_motor_number", getText(etMotorNum));
								MyApplication.getPreferenceHelper().putString("shared_motor_bustype", busType);
								/*
								 * 把编号再加载一次
								 */
								Bundle bundle = new Bundle();
								// The check code travels with the raw response to the result
								// screen.
								bundle.putString("et_motor_num", getText(etMotorNum));
								bundle.putString("intent_extra_response_jsonstring", content);
								startActivity(MotorResultActivity.class, bundle);
							}

							@Override
							public void onFailure(int errorCode, String content, Throwable error) {
								super.onFailure(errorCode, content, error);
								// Only a non-empty body with a non-null parsed error gives a
								// toast; other failures show nothing here.
								if (!TextUtils.isEmpty(content)) {
									CommonResponse commonResponse = JSON.parseObject(content,
											CommonResponse.class);
									if (commonResponse != null) {
										if (commonResponse.getError() != null) {
											ToastUtils.show(activity, commonResponse.getError(),
													Toast.LENGTH_LONG);
										}
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Closes the dialog opened in onStart.
								progressHttpDialog.gone();
							}
						});
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return IndexMotorActivity.class;
	}

}
