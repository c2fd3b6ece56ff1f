/*
 * Lets the user look up a driver record by ID number and file number. Both fields are prefilled
 * from preferences. The query button checks that neither field is empty, builds a request carrying
 * the stored uid and token, and posts it. On success the raw response goes to DriverResultActivity
 * and the two inputs are saved back, so the next visit starts with them. On failure, any error
 * text in the response body is shown as a long toast. A progress dialog is shown in the request's
 * onStart and hidden in its onFinish.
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
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.GetDriverReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

public class IndexDriverActivity extends BaseActivity {
	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private EditText etPersonId;// 身份证号码
	private EditText etFileId;// 档案编号
	private Button btnRefer;
	private String personId;
	private String fileId;
	private ImageButton ibUpdateMessage;
	/**
	 * Created in initBoot; the request callbacks below call visible and gone on it, so it must
	 * exist before the query button is pressed.
	 */
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_driver);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etPersonId = findView(R.id.et_person_id);
		etFileId = findView(R.id.et_person_file_id);
		btnRefer = findView(R.id.btn_driver_refer);
		ibUpdateMessage = findView(R.id.ib_update_message);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("驾驶人信息查询");

		// The field's current text is the fallback, so before any successful query the fields keep
		// whatever text the layout gives them; personId and fileId are only used for this prefill.
		personId = MyApplication.getPreferenceHelper().getString("shared_person_id", getText(etPersonId));
		fileId = MyApplication.getPreferenceHelper().getString("shared_file_id", getText(etFileId));
		etPersonId.setText(personId);
		etFileId.setText(fileId);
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
				// Clears only the on-screen fields; the saved preference values stay until the
				// next successful query overwrites them.
				etPersonId.setText("");
				etFileId.setText("");
			}
		});

		btnRefer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ----------验证--------------------------
				if (isEmpty(getText(etPersonId))) {
					showToast("请输入身份证明号码！");
					return;
				}
				if (isEmpty(getText(etFileId))) {
					showToast("请输入档案编号！");
					return;
				}

				// ---------准备请求-------------------
				GetDriverReq getDriverReq = new GetDriverReq();
				// Identity comes from application-wide shared values, not from this screen.
				getDriverReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				getDriverReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				// The fields are read again at click time, so edits made after prefill are what
				// gets sent.
				getDriverReq.setIdnumber(getText(etPersonId));
				getDriverReq.setFilenumber(getText(etFileId));
				// ---------正式请求---------------------
				MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=adapterService&method=getDriver",
						RequestParamsUtil.postCondition(getDriverReq), new HttpHandler() {

							@Override
							public void onStart() {
								super.onStart();
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);

								Bundle bundle = new Bundle();
								bundle.putString("intent_extra_response_jsonstring", content);
								bundle.putString("et_person_id", getText(etPersonId));
								// The result screen gets the unparsed response string plus the ID
								// number under its own key.
								startActivity(DriverResultActivity.class, bundle);

								// Saving happens only here, after success, so a failed query never
								// replaces the previously saved pair; the fields are read when the
								// response arrives.
								MyApplication.getPreferenceHelper().putString("shared_person_id",
										getText(etPersonId));
								MyApplication.getPreferenceHelper().putString("shared_file_id",
										getText(etFileId));
							}

							@Override
							public void onFailure(int errorCode, String content, Throwable error) {
								super.onFailure(errorCode, content, error);
								// Only a non-empty body whose parsed error field is non-null
								// produces a toast; an empty body or a null error shows nothing
								// here.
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
								// Hides the dialog opened in onStart.
								progressHttpDialog.gone();
							}
						});
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return IndexDriverActivity.class;
	}
}
