/*
 * Sends a complaint text with optional pictures to the complaint endpoint. The pictures list made
 * in initBoot is shared by the grid adapter and PictureUpload, and activity results reach
 * PictureUpload through onActivityResult. The refer button requires only the text. It then builds
 * a PostComplaintReq with the signed-in uid and token and the attachment keys from pictureUpload.
 * Success tells the user where to follow progress and closes the screen; a failure shows the
 * server's error if it can be read.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IntelligentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.PostComplaintReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PictureUpload;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要投诉: a complaint about law enforcement with up to six pictures; it then shows in 我的投诉
 * (MyComplainActivity).
 */
public class IndexComplaintActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private EditText etContent;
	private ScrollGridView gvPhoto;
	private Button btnRefer;

	/**
	 * One list object is used by both the adapter and PictureUpload, and it is never replaced.
	 */
	private List<Attachments> pictures;
	private IntelligentAdapter intelligentAdapter;
	private PictureUpload pictureUpload;
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_complaint);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
		pictures = new ArrayList<Attachments>();
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etContent = findView(R.id.et_complaint_content);
		gvPhoto = findView(R.id.gv_complaint_photo);
		btnRefer = findView(R.id.btn_complaint_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("我要投诉");
		intelligentAdapter = new IntelligentAdapter(activity, pictures);
		gvPhoto.setAdapter(intelligentAdapter);
		// Built after the adapter, because it is given both the list and the adapter.
		pictureUpload = new PictureUpload(activity, pictures, intelligentAdapter);
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A pick starts only from the cell at index pictures.size(), one past the last
				// picture; with no pictures, that cell is position 0.
				if (position == pictures.size()) {
					pictureUpload.pick();
				}
			}
		});

		btnRefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the text is required, so the complaint is posted even when no pictures were
				// added.
				if (isEmpty(etContent)) {
					showToast("请输入投诉内容");
					return;
				}
				PostComplaintReq postComplaintReq = new PostComplaintReq();
				postComplaintReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				postComplaintReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				postComplaintReq.setMessage(getText(etContent));
				// The keys are read at click time, so they reflect the picture state at the moment
				// of the tap.
				postComplaintReq.setAttachments(pictureUpload.keys());
				MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_POST_COMPLAINT, RequestParamsUtil.postCondition(postComplaintReq), new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();
						progressHttpDialog.visible();
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						showToast("投诉已提交，可在“我的投诉”中查看处理进度");
						finish();
					}

					@Override
					public void onFailure(int statusCode, String response, Throwable error) {
						super.onFailure(statusCode, response, error);
						// A toast appears only for a non-empty body that parses to a
						// CommonResponse with its error set; any other failure shows nothing here.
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
						// Closes the dialog opened in onStart.
						progressHttpDialog.gone();
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards each result to pictureUpload after the base class has seen it, so PictureUpload
		// can handle the results meant for it.
		pictureUpload.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Class<?> getClazz() {
		return IndexComplaintActivity.class;
	}
}
