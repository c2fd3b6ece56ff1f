/*
 * Asks for help moving a car. The user picks a plate type, enters the plate and a phone number,
 * and may add a photo; the request then goes to the move-car endpoint. A tap on the type view
 * opens a PopWindowBottom whose callback index selects both the label shown and the code sent, so
 * busTypes must stay in step with PopWindowBottom.CAR_TYPES. The photo grid shares the pictures
 * list with MoveCarAdapter and PictureUpload, and activity results are forwarded through
 * onActivityResult. The refer button checks the plate, then the phone, and calls moveCar(), which
 * sends the form and closes the screen on success.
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
import com.zaltetia.android.ipolice.adapter.MoveCarAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.MoveCarReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PictureUpload;
import com.zaltetia.android.ipolice.widget.PopWindowBottom;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 协助挪车: the plate type and number of the car in the way, the caller's phone and one photo.
 */
public class IndexMoveCarActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvMoveCarType;
	private EditText etMoveCarPlate;
	private EditText etMoveCarPhone;
	private ScrollGridView gvPhoto;
	private Button btnRefer;

	/**
	 * Plate type codes, in the order of PopWindowBottom.CAR_TYPES; "02" is 小型汽车, the layout's
	 * default.
	 */
	private final String[] busTypes = new String[]{"01", "02", "07", "08", "13", "14", "15"};
	/**
	 * The code sent as the plate type; it stays "02" until the user picks another type.
	 */
	private String busType = "02";
	/**
	 * Shared by MoveCarAdapter and PictureUpload; moveCar() reads only its first entry.
	 */
	private List<Attachments> pictures;
	private MoveCarAdapter moveCarAdapter;
	private PictureUpload pictureUpload;
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_move_car);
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
		tvMoveCarType = findView(R.id.tv_move_car_type);
		etMoveCarPlate = findView(R.id.et_move_car_plate);
		etMoveCarPhone = findView(R.id.et_move_car_phone);
		gvPhoto = findView(R.id.gv_move_car_photo);
		btnRefer = findView(R.id.btn_move_car_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("协助挪车");
		moveCarAdapter = new MoveCarAdapter(activity, pictures);
		gvPhoto.setAdapter(moveCarAdapter);
		// Built after the adapter, since it is given both the list and the adapter.
		pictureUpload = new PictureUpload(activity, pictures, moveCarAdapter);
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvMoveCarType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowBottom popWindowBottom = new PopWindowBottom(activity, "3");
				popWindowBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
					@Override
					public void setCallBack(int i) {
						// The same index i selects both the label and the code. For example, i = 0
						// shows CAR_TYPES[0] and sets busType to "01", and i = 1 gives "02".
						tvMoveCarType.setText(PopWindowBottom.CAR_TYPES[i]);
						busType = busTypes[i];
					}
				}).showView(tvMoveCarType);
			}
		});

		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the cell at index pictures.size(), one past the last photo, starts a pick.
				if (position == pictures.size()) {
					pictureUpload.pick();
				}
			}
		});

		btnRefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plate is checked before the phone, and the photo is optional.
				if (isEmpty(etMoveCarPlate)) {
					showToast("请输入车牌号码");
				} else if (isEmpty(etMoveCarPhone)) {
					showToast("请输入联系电话");
				} else {
					moveCar();
				}
			}
		});
	}

	private void moveCar() {
		MoveCarReq moveCarReq = new MoveCarReq();
		moveCarReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		moveCarReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		moveCarReq.setHpzl(busType);
		// The plate is upper-cased before sending, so "ab123" goes out as "AB123".
		moveCarReq.setDccph(getText(etMoveCarPlate).toUpperCase());
		moveCarReq.setBdclxfs(getText(etMoveCarPhone));
		// With no photo the image field is left unset; with several photos, only the first one's
		// thumbnail is sent.
		if (isNotEmpty(pictures)) {
			moveCarReq.setImage(pictures.get(0).getThumbnail());
		}
		MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_MOVE_CAR, RequestParamsUtil.postCondition(moveCarReq), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				progressHttpDialog.visible();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				showToast("挪车请求已提交，我们会尽快联系车主");
				finish();
			}

			@Override
			public void onFailure(int statusCode, String response, Throwable error) {
				super.onFailure(statusCode, response, error);
				// The server's error is shown only when the body is non-empty and parses to a
				// CommonResponse with an error.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result goes to pictureUpload after the base class has seen it. Since pictureUpload
		// is set in initData, this assumes initData has already run.
		pictureUpload.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Class<?> getClazz() {
		return IndexMoveCarActivity.class;
	}
}
