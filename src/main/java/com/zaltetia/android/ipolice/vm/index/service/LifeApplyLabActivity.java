/*
 * Collects a label request form (ID card number, applicant name, phone and count), checks it
 * locally and posts it with the stored uid and token. The checks run in a fixed order and stop at
 * the first failure with a toast, so only one problem is reported per press. A progress dialog is
 * shown for the length of the request. Success shows a fixed toast, and failure shows the server's
 * error text when the body parses into a CommonResponse that has one.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.AddRequestReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 预约申领标签
 * 
 * 
 */
public class LifeApplyLabActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private EditText etApplyCard;
	private EditText etApplyName;
	private EditText etApplyPhone;
	private EditText etApplyNumber;
	private Button btnApplyRefer;

	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_life_apply_lab);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etApplyCard = findView(R.id.et_apply_card);
		etApplyName = findView(R.id.et_apply_name);
		etApplyPhone = findView(R.id.et_apply_phone);
		etApplyNumber = findView(R.id.et_apply_number);
		btnApplyRefer = findView(R.id.btn_apply_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("申领标签");

	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LifeApplyLabActivity.this.finish();
			}
		});
		/**
		 * 申领标签提交
		 */
		btnApplyRefer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID card check looks only at length: any 18 characters pass.
				if (getText(etApplyCard).length() != 18) {
					LifeApplyLabActivity.this.showToast("请添加正确的的身份证号码");
				} else if (isEmpty(etApplyName)) {
					LifeApplyLabActivity.this.showToast("申领人姓名不能为空");
				} else if (isEmpty(etApplyPhone)) {
					LifeApplyLabActivity.this.showToast("联系方式不能为空");
				} else if (isEmpty(etApplyNumber)) {
					LifeApplyLabActivity.this.showToast("申领数量不能为空");
				} else if(Integer.parseInt(getText(etApplyNumber)) > 2 ){
					LifeApplyLabActivity.this.showToast("申领数量最多2个！");
				}else {
					AddRequestReq addRequestReq = new AddRequestReq();
					addRequestReq.setToken(MyApplication
							.getSharedValue(MyApplication.SharedGet.token));
					addRequestReq.setUid(MyApplication
							.getSharedValue(MyApplication.SharedGet.uid));
					addRequestReq.setTel(getText(etApplyPhone));
					addRequestReq.setIdcard(getText(etApplyCard));
					addRequestReq.setReqname(getText(etApplyName));
					// The count is sent as the text typed, not as the parsed number.
					addRequestReq.setMaxcount(getText(etApplyNumber));

					MyApplication
							.getHttpClient()
							.sendPost(
									"https://api.backend.example/api/getData?module=rfidService&method=addRequest",
									RequestParamsUtil
											.postCondition(addRequestReq),
									new HttpHandler() {

										@Override
										public void onStart() {
											super.onStart();
											progressHttpDialog.visible();
										}

										@Override
										public void onSuccess(String content) {
											super.onSuccess(content);
											// The toast does not depend on the reply body, and the
											// form is left filled in.
											LifeApplyLabActivity.this
													.showToast("申领成功");
										}
										@Override
									    public void onFailure(int statusCode, String content,
									    		Throwable error) {
									    	super.onFailure(statusCode, content, error);
									    	// A failure with an empty body, or one whose parsed
									    	// response has no error, shows nothing to the user.
									    	if (!TextUtils.isEmpty(content)) {
									    		CommonResponse commonResp = JSON.parseObject(content, CommonResponse.class);
											    	 if (commonResp != null && commonResp.getError() != null) {
											    		LifeApplyLabActivity.this.showToast(commonResp.getError());
										     }
									    	}
										}
										

										@Override
										public void onFinish() {
											super.onFinish();
											// Closes the dialog opened in onStart once the request
											// ends.
											progressHttpDialog.gone();
										}

									});
				}
			}
		});

	}

	@Override
	public Class<?> getClazz() {
		return LifeApplyLabActivity.class;
	}

}
