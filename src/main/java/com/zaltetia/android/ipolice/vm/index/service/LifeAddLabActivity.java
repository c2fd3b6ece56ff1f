/*
 * Binds a label by ID, with a name and an optional description, by posting an AddDeviceReq to the
 * URL held in url. initViews fills the widget fields that initData and initEvents use. The save
 * button checks the ID, then the name, and calls save(), which sends the form with the signed-in
 * uid and token. url and done are protected fields read when save() runs, so a subclass can change
 * the endpoint and success text in initData while reusing the whole form and flow.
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
import com.zaltetia.android.ipolice.http.entity.AddDeviceReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 添加标签：按标签ID绑定一个标签。IndexLifeActivity 以 startActivityForResult 启动本页，
 * 本页关闭后它重新加载标签列表。
 */
public class LifeAddLabActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	/**
	 * Protected, like the edit fields, so a subclass can set the title and fill or lock the
	 * fields.
	 */
	protected TextView tvTitle;
	protected EditText etDevid;
	protected EditText etName;
	protected EditText etDescription;
	private Button btnSave;

	private ProgressHttpDialog progressHttpDialog;
	/** 绑定；LifeUpdateActivity 改为保存修改 */
	protected String url = "https://api.service.example/api/getData?module=rfidService&method=addDevice";
	/**
	 * The toast shown after a successful save; subclasses replace it together with url.
	 */
	protected String done = "添加成功";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_life_add_lab);
	}

	@Override
	public void initBoot() {
		// Created before any click can start save().
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etDevid = findView(R.id.et_lab_devid);
		etName = findView(R.id.et_lab_name);
		etDescription = findView(R.id.et_lab_description);
		btnSave = findView(R.id.btn_lab_save);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("添加标签");
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID and the name are required and are checked in that order; the description
				// may be empty.
				if (isEmpty(etDevid)) {
					showToast("标签ID不能为空");
				} else if (isEmpty(etName)) {
					showToast("标签名称不能为空");
				} else {
					save();
				}
			}
		});
	}

	/** Sends the label; on success shows done and closes, on a refusal shows the server's error. */
	private void save() {
		AddDeviceReq addDeviceReq = new AddDeviceReq();
		addDeviceReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		addDeviceReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		addDeviceReq.setDevid(getText(etDevid));
		addDeviceReq.setName(getText(etName));
		addDeviceReq.setDescription(getText(etDescription));
		// url is read here at send time, so a value set in initData is the one used.
		MyApplication.getHttpClient().sendPost(url, RequestParamsUtil.postCondition(addDeviceReq), new HttpHandler() {

			@Override
			public void onStart() {
				super.onStart();
				progressHttpDialog.visible();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				showToast(done);
				finish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// Only a non-empty body that parses to a CommonResponse with an error set produces
				// a toast.
				if (!TextUtils.isEmpty(content)) {
					CommonResponse commonResp = JSON.parseObject(content, CommonResponse.class);
					if (commonResp != null && commonResp.getError() != null) {
						showToast(commonResp.getError());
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

	@Override
	public Class<?> getClazz() {
		return LifeAddLabActivity.class;
	}
}
