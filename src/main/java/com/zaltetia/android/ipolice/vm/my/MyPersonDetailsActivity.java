/*
 * Shows and edits the signed-in user's profile. The avatar key from the starting intent is shown
 * at once, and every onResume reloads the nickname, signature, phone and avatar from the server,
 * so returning from an editing screen refreshes the page. The nickname and signature screens get
 * the current values through userBundle() and are started with request codes that onActivityResult
 * uses to copy back the returned value. Picking an image copies it into the cache directory and
 * uploads the file. The returned key is then passed to setAvatar, which saves it on the server, in
 * preferences and on screen.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageReq;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageResp;
import com.zaltetia.android.ipolice.http.entity.SetAvatarReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人信息：头像、昵称、个性签名、手机号码和密码。MyFragment 启动本页，头像的存储键在
 * "intent_extra_my_avatar" 下。
 */
public class MyPersonDetailsActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult switches on; each must be different so that a reply
	 * reaches the right case.
	 */
	private static final int REQUEST_NICKNAME = 1;
	private static final int REQUEST_SIGN = 2;
	private static final int REQUEST_PICTURE = 3;

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private RelativeLayout rlAvatar, rlNickname, rlSign, rlPhone, rlPassword;
	private SelectableRoundedImageView ivAvatar;
	private TextView tvNickname, tvSign, tvPhone;

	/**
	 * The image loader's single shared instance, used for every avatar shown.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_person_details);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		rlAvatar = findView(R.id.rl_details_avatar);
		ivAvatar = findView(R.id.iv_details_avatar);
		rlNickname = findView(R.id.rl_details_nickname);
		tvNickname = findView(R.id.tv_details_nickname);
		rlSign = findView(R.id.rl_details_sign);
		tvSign = findView(R.id.tv_details_sign);
		rlPhone = findView(R.id.rl_details_phone);
		tvPhone = findView(R.id.tv_details_phone);
		rlPassword = findView(R.id.rl_details_password);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("个人信息");
		// getStringExtra gives null when the extra is missing; showAvatar then draws nothing, and
		// the avatar comes from the onResume reply instead.
		showAvatar(intent.getStringExtra("intent_extra_my_avatar"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从服务器读取个人信息（修改昵称、签名或手机号码后回到本页时也重新读取）
		GetUserMessageReq getUserMessageReq = new GetUserMessageReq();
		getUserMessageReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getUserMessageReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		// curruid is set to the user's own uid, so the profile fetched is this user's.
		getUserMessageReq.setCurruid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=getUser", RequestParamsUtil.postCondition(getUserMessageReq), new HttpHandler() {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				GetUserMessageResp getUserMessageResp = parseObject(json, GetUserMessageResp.class);
				// A reply without data leaves the fields as they are.
				if (getUserMessageResp != null && getUserMessageResp.getData() != null) {
					tvNickname.setText(getUserMessageResp.getData().getNickname());
					tvSign.setText(getUserMessageResp.getData().getSignature());
					tvPhone.setText(getUserMessageResp.getData().getMobile());
					showAvatar(getUserMessageResp.getData().getAvatar());
				}
			}
		});
	}

	private void showAvatar(String avatar) {
		// Empty or null keys are skipped, keeping whatever image the view already has; otherwise
		// ImageOptions turns the key into a 100 by 100 image URL.
		if (isNotEmpty(avatar)) {
			imageLoader.displayImage(ImageOptions.buildUrl(avatar, 100, 100), ivAvatar, ImageOptions.getDefaultOptions());
		}
	}

	/** 昵称页读 "sign"，签名页读 "intent_extra_person_sign"：签名两个键都放。 */
	private Bundle userBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("nickName", getText(tvNickname));
		bundle.putString("sign", getText(tvSign));
		bundle.putString("intent_extra_person_sign", getText(tvSign));
		bundle.putString("intent_extra_user_phone", getText(tvPhone));
		return bundle;
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICTURE);
			}
		});
		rlNickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both edit screens get the same bundle; the request code is what tells their
				// replies apart in onActivityResult.
				startActivity(MyNickNameActivity.class, userBundle(), REQUEST_NICKNAME);
			}
		});
		rlSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyPersonSignAty.class, userBundle(), REQUEST_SIGN);
			}
		});
		rlPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone and password screens are started without a request code; the phone
				// shown is refreshed by the onResume reload instead.
				startActivity(UpDatePhoneActivity.class);
			}
		});
		rlPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(UpDatePwdActivity.class);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens and replies without an intent are ignored for every request code.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_NICKNAME:
			tvNickname.setText(data.getStringExtra("nickName"));
			break;
		case REQUEST_SIGN:
			tvSign.setText(data.getStringExtra("intent_extra_person_sign"));
			break;
		case REQUEST_PICTURE:
			// data.getData() is the Uri of the picked image.
			uploadAvatar(data.getData());
			break;
		}
	}

	/** 头像：图片先存入文件存储，再把它的存储键交给 setAvatar。 */
	private void uploadAvatar(Uri picture) {
		// The file name holds the uid and the current milliseconds, as in
		// avatar_<uid>_<millis>.png, so each pick writes a new cache file.
		File file = new File(getCacheDir(), "avatar_" + MyApplication.getSharedValue(MyApplication.SharedGet.uid) + "_"
				+ System.currentTimeMillis() + ".png");
		// try-with-resources closes both streams whether the copy ends normally or with an
		// IOException.
		try (InputStream in = getContentResolver().openInputStream(picture); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in chunks of up to 8192 bytes, writing only the n bytes read each time, until
			// read returns no more.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A failed read stops here, so no upload starts and the dialog is never shown.
			showToast("图片读取失败");
			return;
		}
		// Shown in upload mode before the upload starts and hidden in both callbacks below.
		progressHttpDialog.visible(ProgressHttpDialog.PROGRESS_HTTP_UPLOAD);
		MyApplication.getHttpClient().uploadFile(file.getPath(), new HttpHandler() {
			@Override
			public void onSuccess(String objectKey) {
				// The success body is treated as the storage key of the uploaded file and passed
				// to setAvatar.
				super.onSuccess(objectKey);
				progressHttpDialog.gone();
				setAvatar(objectKey);
			}

			@Override
			public void onFailure(int statusCode, String response, Throwable error) {
				super.onFailure(statusCode, response, error);
				progressHttpDialog.gone();
				showToast("头像上传失败");
			}
		});
	}

	/**
	 * Saves the storage key as the user's avatar on the server. Only after success is the key
	 * written to preferences under "user_avatar" and shown, so a refused change leaves both the
	 * stored key and the image as they were.
	 */
	private void setAvatar(final String avatar) {
		SetAvatarReq setAvatarReq = new SetAvatarReq();
		setAvatarReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		setAvatarReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		setAvatarReq.setAvatar(avatar);
		MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=setAvatar", RequestParamsUtil.postCondition(setAvatarReq), new HttpHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MyApplication.getPreferenceHelper().putString("user_avatar", avatar);
				showAvatar(avatar);
				showToast("头像修改成功！");
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// A toast appears only when the body is non-empty and parses to a CommonResponse
				// carrying an error.
				if (!TextUtils.isEmpty(content)) {
					CommonResponse response = JSON.parseObject(content, CommonResponse.class);
					if (response != null && response.getError() != null) {
						showToast(response.getError());
					}
				}
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return MyPersonDetailsActivity.class;
	}
}
