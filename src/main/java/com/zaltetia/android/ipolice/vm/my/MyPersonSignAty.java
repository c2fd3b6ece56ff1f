/*
 * Lets the user edit a personal signature and save it to the server. The current signature arrives
 * as an intent extra and fills the text field. On confirm, the trimmed text goes into an
 * update-user request together with the stored uid and token and the phone and nickname extras
 * from the caller. Only after the server answers with success does the activity hand the new text
 * back to its caller with RESULT_OK and close.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.UpdateUserReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;

/**
 * @Description: 个性签名
 */
public class MyPersonSignAty extends BaseActivity {

	private ImageButton ibBack;
	private Button btnEnsure;
	private EditText etPersonSign;
	private String personSign;
	private String telephone;
	private String nickname;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_person_sign);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_back);
		btnEnsure = findView(R.id.btn_ensure);
		etPersonSign = findView(R.id.et_person_sign);
	}

	@Override
	public void initData(Intent intent) {
		// This reads from getIntent(), not the intent parameter; a missing extra gives null, which
		// leaves the field empty.
		personSign = getIntent().getStringExtra("intent_extra_person_sign");
		etPersonSign.setText(personSign);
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
				personSign = getText(etPersonSign).trim();
				// Phone and nickname are copied unchanged from the caller's extras, so the update
				// request carries them alongside the new signature.
				telephone = getIntent().getStringExtra("intent_extra_user_phone");
				nickname = getIntent().getStringExtra("nickName");

				// The limit is checked against the field's untrimmed length. For example, 40
				// characters plus a trailing space count as 41 and are rejected, although the
				// trimmed value would have 40.
				if(etPersonSign.length()>40||etPersonSign.length()<0){
					showToast("个性签名不得超过40个字节！");
					return;
				}
				UpdateUserReq updateUserReq=new UpdateUserReq();
				updateUserReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				updateUserReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				updateUserReq.setMobile(telephone);
				updateUserReq.setNickname(nickname);
				updateUserReq.setSignature(personSign);

				// Only success is handled here, so setting the result and finishing happen solely
				// inside onSuccess.
				MyApplication.getHttpClient().sendPost("https://api.portal.example/api/getData?module=UCenter&method=updateUser", RequestParamsUtil.postCondition(updateUserReq), new HttpHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						showToast("个性签名修改成功！");
						Intent intent = new Intent();
						// The caller gets the field's text back under the same extra key it used
						// to pass in the old signature.
						intent.putExtra("intent_extra_person_sign", getText(etPersonSign));
						setResult(RESULT_OK, intent);
						finish();
					}
		        });
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return MyPersonSignAty.class;
	}
}
