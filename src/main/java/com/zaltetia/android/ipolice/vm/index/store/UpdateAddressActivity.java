/*
 * Edits an existing shipping address. It reuses the add-address layout and fills its three fields
 * from a JSON address passed in the launching intent. On confirm it checks that no field is empty,
 * then posts the edited values with the stored uid and token, and closes itself when the request
 * succeeds. initViews must run before initData, because initData writes into the title and fields
 * found there.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAddresses;
import com.zaltetia.android.ipolice.http.entity.UpdateAddressReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

public class UpdateAddressActivity extends BaseActivity {

	private ImageButton ibBack;
	private TextView tvTitle;
	private Button btnEnsure;
	private EditText etName, etPhone, etAddress;
	/**
	 * Read from the "aaa" intent extra only after the confirm button passes validation, then sent
	 * as the id of the address to update.
	 */
	private String addressId;
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_add_address);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_back);
		tvTitle = findView(R.id.tv_other_title_title);
		btnEnsure = findView(R.id.btn_ensure);
		etName = findView(R.id.et_add_address_name);
		etPhone = findView(R.id.et_add_address_phone);
		etAddress = findView(R.id.et_add_address_address);

	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("修改收货地址");
		// The "456" extra must hold a JSON string that parses into GetAddresses; its mobile,
		// consignee and address fill the phone, name and address fields.
		String jsonString = activity.getIntent().getExtras().getString("456");
		GetAddresses addresses = parseObject(jsonString, GetAddresses.class);
		etPhone.setText(addresses.getMobile());
		etName.setText(addresses.getConsignee());
		etAddress.setText(addresses.getAddress());
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in the order name, phone, address, so only the first empty field
				// is reported, and nothing is sent until all three hold text.
				if (isEmpty(getText(etName))) {
					showToast("收货人姓名不能为空！");
				} else if (isEmpty(getText(etPhone))) {
					showToast("联系方式不能为空！");
				} else if (isEmpty(getText(etAddress))) {
					showToast("详细地址不能为空！");
				} else {
					addressId = getIntent().getStringExtra("aaa");
					UpdateAddressReq addressReq = new UpdateAddressReq();
					addressReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
					addressReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
					addressReq.setAddressid(addressId);
					addressReq.setAddress(getText(etAddress));
					addressReq.setConsignee(getText(etName));
					addressReq.setMobile(getText(etPhone));
					// Only onSuccess is overridden, so the toast and finish happen only on
					// success; a failed request gets no handling of its own here and the entered
					// values stay on screen.
					MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=shopService&method=updateAddress",
							RequestParamsUtil.postCondition(addressReq), new HttpHandler() {
								@Override
								public void onSuccess(String response) {
									super.onSuccess(response);
									showToast("修改收货地址成功！");
									finish();
								}
							});
				}
			}
		});

	}

	@Override
	public Class<?> getClazz() {
		return UpdateAddressActivity.class;
	}
}
