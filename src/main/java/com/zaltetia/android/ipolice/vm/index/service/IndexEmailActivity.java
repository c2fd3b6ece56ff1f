/*
 * Posts a letter with a subject and a body to the mail endpoint. initViews binds the two fields
 * and the button that initEvents wires up. The send handler checks the subject, then the body,
 * builds a SendMailReq with the signed-in uid and token, and sends it. The progress dialog
 * brackets the request; success thanks the user and closes the screen, and a readable server error
 * is shown on failure.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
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
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.SendMailReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 局长信箱: a letter (subject and text) to the police chief.
 */
public class IndexEmailActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private EditText etSubject;
	private EditText etContent;
	private Button btnSend;

	/**
	 * Created once in initBoot and reused for every send.
	 */
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_email);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etSubject = findView(R.id.et_email_subject);
		etContent = findView(R.id.et_email_content);
		btnSend = findView(R.id.btn_email_send);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("局长信箱");
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject is checked before the body, so with both empty only the subject
				// prompt appears. Either return stops the request from being built.
				if (isEmpty(etSubject)) {
					showToast("请输入信件主题");
					return;
				} else if (isEmpty(etContent)) {
					showToast("请输入信件内容");
					return;
				}
				SendMailReq sendMailReq = new SendMailReq();
				// The uid and token are read from the app's shared values at send time.
				sendMailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				sendMailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				sendMailReq.setSubject(getText(etSubject));
				sendMailReq.setMessage(getText(etContent));
				MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_SEND_MAIL, RequestParamsUtil.postCondition(sendMailReq), new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();
						progressHttpDialog.visible();
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						showToast("信件已送达局长信箱，感谢您的来信！");
						// The screen closes only after the server accepted the letter; on failure
						// the typed text stays for another try.
						finish();
					}

					@Override
					public void onFailure(int statusCode, String response, Throwable error) {
						super.onFailure(statusCode, response, error);
						// The error toast needs a non-empty body that parses to a CommonResponse
						// with a non-null error; otherwise nothing is shown here.
						if (!TextUtils.isEmpty(response)) {
							CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
							if (commonResponse != null && commonResponse.getError() != null) {
								showToast(commonResponse.getError());
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Hides the dialog opened in onStart.
						progressHttpDialog.gone();
					}
				});
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return IndexEmailActivity.class;
	}
}
