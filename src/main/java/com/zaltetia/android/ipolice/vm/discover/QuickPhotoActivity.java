/*
 * Screen for posting a photo with a description. Tapping the picture opens the camera, and the
 * returned bitmap is saved as a small JPEG through PictureCutUtil, with its path kept in filePath.
 * Send checks that a photo and a message are present; upload then puts the file in storage and, on
 * success, send posts the storage key, message, user and current map position to the server. The
 * progress dialog stays up from the start of the upload until the post finishes or the upload
 * fails.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.AddReadilyPicturesReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PictureCutUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

import java.util.Collections;

/**
 * 发现——随手拍：拍一张照片，写下看到的情况，照片先传到文件存储，再连同位置发给服务器
 */
public class QuickPhotoActivity extends BaseActivity {

	/**
	 * Matched in onActivityResult to tell the camera's reply apart from other results.
	 */
	private static final int REQUEST_CODE_CAMERA = 1;

	private ImageButton ibBack;
	private TextView tvTitle;
	private EditText etMessage;
	private ImageView ivPicture;
	private Button btnSend;

	private PictureCutUtil pictureCutUtil;
	private ProgressHttpDialog progressHttpDialog;
	/** The saved photo; null until one is taken. */
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_quick_photo);
	}

	@Override
	public void initBoot() {
		pictureCutUtil = new PictureCutUtil(activity);
		// The dialog is shared by upload and send, so send can close the dialog that upload
		// opened.
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etMessage = findView(R.id.et_quick_photo_message);
		ivPicture = findView(R.id.iv_quick_photo_picture);
		btnSend = findView(R.id.btn_quick_photo_send);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("随手拍");
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ivPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No output file is given, so the camera hands back only a small bitmap in the
				// extras, which onActivityResult saves.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The photo is checked first, so a message without a photo gets the photo prompt.
				if (filePath == null) {
					showToast("请先拍照");
				} else if (isEmpty(etMessage)) {
					showToast("请描述您看到的情况");
				} else {
					upload();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without an output file the camera hands back its picture as the "data" extra.
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			if (bitmap != null) {
				ivPicture.setImageBitmap(bitmap);
				// A new photo replaces the earlier path. If the JPEG cannot be written, filePath
				// becomes null, so send asks for a photo again.
				filePath = pictureCutUtil.cutPictureQuality(bitmap, "com.zaltetia.android.ipolice/picture");
			}
		}
	}

	/**
	 * 上传照片，成功后发送随手拍
	 */
	private void upload() {
		progressHttpDialog.visible(ProgressHttpDialog.PROGRESS_HTTP_UPLOAD);
		MyApplication.getHttpClient().uploadFile(filePath, new HttpHandler() {
			@Override
			public void onSuccess(String objectKey) {
				super.onSuccess(objectKey);
				// The dialog is left visible here; onFinish of send closes it once the post
				// completes.
				send(objectKey);
			}

			@Override
			public void onFailure(int errorCode, String errorStr, Throwable error) {
				super.onFailure(errorCode, errorStr, error);
				// The dialog is closed here because send never runs after a failed upload.
				progressHttpDialog.gone();
				showToast("照片上传失败，请重试");
			}
		});
	}

	private void send(String objectKey) {
		AddReadilyPicturesReq req = new AddReadilyPicturesReq();
		req.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		req.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		req.setMessage(getText(etMessage));
		// The request takes a list of keys; this screen always sends exactly one.
		req.setPictures(Collections.singletonList(objectKey));
		// The position is read from the app's map entity at send time, not when the photo was
		// taken, and is turned into text by appending "".
		req.setMapx(MyApplication.getMapEntity().getMapPositionX() + "");
		req.setMapy(MyApplication.getMapEntity().getMapPositionY() + "");
		req.setLocation(MyApplication.getMapEntity().getName());
		// postCondition builds the form from the request's getters. The pictures List goes in as a
		// list, and null fields are left out.
		MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_POST_PHOTO, RequestParamsUtil.postCondition(req), new HttpHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				showToast("发送成功");
				// The screen closes only on success. After a failed post, onFinish still closes
				// the dialog, and pressing send again uploads the photo anew.
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressHttpDialog.gone();
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return QuickPhotoActivity.class;
	}
}
