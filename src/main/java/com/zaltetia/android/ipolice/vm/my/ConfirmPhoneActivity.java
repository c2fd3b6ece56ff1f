/*
 * Confirms a phone number by SMS code before saving it as the user's mobile. On open it masks and
 * shows the number passed in the intent and asks the server to send a code; each successful send
 * starts a 60-second countdown on the resend button. Commit first checks the entered code, and
 * only after that check succeeds does it send the user update, store the number in preferences
 * under "phone" and close. The countdown timer is the state shared by the send callbacks, the
 * timer class and onDestroy.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.CheckValidateCodeReq;
import com.zaltetia.android.ipolice.http.entity.GetValidateCodeReq;
import com.zaltetia.android.ipolice.http.entity.UpdateUserReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;

public class ConfirmPhoneActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle, tvOldPhone;
	private EditText etCode;
	private Button btnTime, btnCommit;
	private String phone, maskNumber;
	/**
	 * Replaced by a fresh timer on every successful send, and cancelled in onDestroy so its ticks
	 * stop touching the button once the screen is gone.
	 */
	private CountTimer countTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_confirm_phone);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvOldPhone = findView(R.id.tv_confirm_phone);
		etCode = findView(R.id.et_confirm_phone);
		btnTime = findView(R.id.btn_update_time);
		btnCommit = findView(R.id.btn_commit);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("验证手机");
		phone = getIntent().getStringExtra("intent_extra_update_phone");
		// Keeps the first three characters and everything from index 7 on, so the number must be
		// at least 7 characters long; for example 12345678901 becomes 123****8901.
		maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		tvOldPhone.setText(maskNumber);
		GetValidateCodeReq request = new GetValidateCodeReq();
		request.setTel(phone);
		// The same "updatePhone" method value is sent when requesting the code and when checking
		// it, so both calls name the same purpose to the server.
		request.setMethod("updatePhone");
		MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=UCenter&method=getValidateCode", RequestParamsUtil.postCondition(request),
				new HttpHandler() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						showToast("短信发送成功,请等待接收!");
						// A 60 * 1000 ms total with 1000 ms ticks updates the button label about
						// once a second, counting down in whole seconds.
						countTimer = new CountTimer(60 * 1000, 1000);
						countTimer.start();
					}

					@Override
					public void onFailure(int statusCode, String errorResponse, Throwable e) {
						super.onFailure(statusCode, errorResponse, e);
						// The error body is parsed as a CommonResponse only when it is non-empty,
						// and its error text is shown only when present; otherwise the failure
						// shows no message here.
						if (!TextUtils.isEmpty(errorResponse)) {
							CommonResponse response = JSON.parseObject(errorResponse, CommonResponse.class);
							if (response != null) {
								if (response.getError() != null) {
									showToast(response.getError());
								}
							}
						}
					}
				});
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty code is rejected locally with a string-resource message, and no request
				// is sent.
				if (isEmpty(getText(etCode))) {
					showToast(getResources().getString(R.string.get_code_input_code));
				} else {
					CheckValidateCodeReq request = new CheckValidateCodeReq();
					request.setTel(phone);
					request.setMethod("updatePhone");
					request.setVcode(getText(etCode));
					MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=UCenter&method=checkValidateCode",
							RequestParamsUtil.postCondition(request), new HttpHandler() {
								@Override
								public void onSuccess(String response) {
									super.onSuccess(response);
									// The update runs only inside the code check's success
									// callback, so the mobile changes only after the server
									// accepts the code; a failure of this second request gets no
									// handling here.
									UpdateUserReq request = new UpdateUserReq();
									request.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
									request.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
									request.setMobile(phone);
									MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=UCenter&method=updateUser",
											RequestParamsUtil.postCondition(request), new HttpHandler() {
												@Override
												public void onSuccess(String response) {
													super.onSuccess(response);
													showToast("手机号码修改成功！");
													MyApplication.getPreferenceHelper().putString("phone", phone);
													finish();
												}
											});
								}

								@Override
								public void onFailure(int statusCode, String errorResponse, Throwable e) {
									super.onFailure(statusCode, errorResponse, e);
									// Any failure of the check, whatever the server returned, is
									// shown as a wrong-code message, and the user stays on the
									// screen to retry.
									showToast("验证码错误,请重新输入!");
								}
							});
				}
			}
		});
		// Resend repeats the request made in initData. While a countdown runs, onTick keeps the
		// button disabled, so another send can only start after onFinish enables it again.
		btnTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetValidateCodeReq request = new GetValidateCodeReq();
				request.setTel(phone);
				request.setMethod("updatePhone");
				MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=UCenter&method=getValidateCode", RequestParamsUtil.postCondition(request),
						new HttpHandler() {
							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								showToast("短信发送成功,请等待接收!");
								countTimer = new CountTimer(60 * 1000, 1000);
								countTimer.start();
							}

							@Override
							public void onFailure(int statusCode, String errorResponse, Throwable e) {
								super.onFailure(statusCode, errorResponse, e);
								if (!TextUtils.isEmpty(errorResponse)) {
									CommonResponse response = JSON.parseObject(errorResponse, CommonResponse.class);
									if (response != null) {
										if (response.getError() != null) {
											showToast(response.getError());
										}
									}
								}
							}
						});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after a send has succeeded, hence the null check.
		if (countTimer != null) {
			countTimer.cancel();
		}
	}

	@Override
	public Class<?> getClazz() {
		return ConfirmPhoneActivity.class;
	}

	/**
	 * Drives the resend button. Each tick disables it and shows the remaining whole seconds; for
	 * example, 42500 ms left gives 42500 / 1000 = 42, shown as "42秒". On finish the button is
	 * enabled again with the get-code label. It is an inner class so it can reach btnTime.
	 */
	class CountTimer extends CountDownTimer {
		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnTime.setEnabled(false);
			btnTime.setText((millisUntilFinished / 1000) + "秒");
		}

		@Override
		public void onFinish() {
			btnTime.setEnabled(true);
			btnTime.setText(R.string.get_code);
		}
	}
}
