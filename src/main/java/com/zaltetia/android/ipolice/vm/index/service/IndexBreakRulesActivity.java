/*
 * Collects a vehicle query (type code, plate letter plus plate number, and a code) and runs two
 * chained POST requests before opening BreakRulesResultAty. The submit handler first requests
 * violations. Only when that succeeds does it save the current inputs to preferences and request
 * vehicle details with the same fields, then start the result screen with both JSON responses and
 * the entered code as extras. initData restores the saved inputs on the next visit, and the picker
 * popups fill the type and plate-letter views. A failure in either request shows a toast and opens
 * nothing.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.GetVehiclesReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.PopWindowBottom;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

public class IndexBreakRulesActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvMotorType;
	private TextView tvMotorNumber;
	private ImageButton ibExpand;
	private ImageButton ibUpdateMessage;
	private EditText etMotorPlateNumbers;
	private EditText etMotorNum;
	private Button btnRefer;
	/**
	 * Created in initBoot, shown when each request starts and hidden when each finishes.
	 */
	private ProgressHttpDialog progressHttpDialog;
	private String motor;
	/**
	 * Type code sent with each request. It stays empty until the type picker sets it, and until
	 * then the submit handler falls back to the value saved after the last successful query.
	 */
	private String busType = "";
	private String motorType;
	private String motorNumber;
	private String motorPlateNumbers;
	private String motorNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_motor);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvMotorType = findView(R.id.tv_motor_type);
		tvMotorNumber = findView(R.id.tv_motor_number);
		ibExpand = findView(R.id.ib_motor_expand);
		ibUpdateMessage = findView(R.id.ib_update_message);
		etMotorPlateNumbers = findView(R.id.et_motor_plate_numbers);
		etMotorNum = findView(R.id.et_motor_num);
		btnRefer = findView(R.id.btn_motor_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("违章查询");
		// Each saved value defaults to the view's current text, so before any successful query the
		// layout text is kept.
		motorType = MyApplication.getPreferenceHelper().getString("shared_break_type", getText(tvMotorType));
		motorNumber = MyApplication.getPreferenceHelper().getString("shared_break_motor_am", getText(tvMotorNumber));
		motorPlateNumbers = MyApplication.getPreferenceHelper().getString("shared_break_motor_pm", getText(etMotorPlateNumbers));
		motorNum = MyApplication.getPreferenceHelper().getString("shared_break_number", getText(etMotorNum));

		tvMotorType.setText(motorType);
		tvMotorNumber.setText(motorNumber);
		etMotorPlateNumbers.setText(motorPlateNumbers);
		etMotorNum.setText(motorNum);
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
				// Resets the visible fields to placeholders. busType and the saved preferences
				// keep their previous values.
				tvMotorType.setText("请选择");
				tvMotorNumber.setText("M");
				etMotorPlateNumbers.setText("");
				etMotorNum.setText("");
			}
		});

		tvMotorNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the soft keyboard for both text fields before the picker opens.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etMotorPlateNumbers.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etMotorNum.getWindowToken(),0);
				// The chosen index selects from PopWindowBottom.LETTERS, and that letter becomes
				// the plate prefix.
				PopWindowBottom popWindowBottom = new PopWindowBottom(activity,"4");
				popWindowBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
					@Override
					public void setCallBack(int i) {
						tvMotorNumber.setText(PopWindowBottom.LETTERS[i]);
					}
				}).showView(tvMotorNumber);
			}
		});

		ibExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etMotorPlateNumbers.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etMotorNum.getWindowToken(),0);
				// The code is taken by the same index i that selects from
				// PopWindowBottom.CAR_TYPES, so both arrays must list entries in matching order,
				// and i must stay below seven here.
				final String[] busTypes = new String[]{"01","02","07","08","13","14","15"};
				PopWindowBottom popWindowBottom = new PopWindowBottom(activity,"3");
				popWindowBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
					@Override
					public void setCallBack(int i) {
						busType =busTypes[i];
						tvMotorType.setText(PopWindowBottom.CAR_TYPES[i]);
					}
				}).showView(ibExpand);
			}
		});

		btnRefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The plate sent to the server is the letter view plus the number field, so "M"
				// and "A1234" give "MA1234".
				motor = getText(tvMotorNumber)+getText(etMotorPlateNumbers);

				// If no type was picked during this visit, the stored code is reused. With nothing
				// stored, the default keeps it empty.
				if(isEmpty(busType)) {
					busType = MyApplication.getPreferenceHelper().getString("shared_break_bustype",busType);
				}

				GetVehiclesReq getVolationReq = new GetVehiclesReq();
				getVolationReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				getVolationReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				getVolationReq.setType(busType);
				getVolationReq.setPlatenumber(motor);
				getVolationReq.setCode(getText(etMotorNum));

				// First request, for violations. Its response string is captured as responses for
				// the later bundle.
				MyApplication.getHttpClient().sendPost("https://api.traffic-service.example/api/getData?module=adapterService&method=getVolation",RequestParamsUtil.postCondition(getVolationReq), new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
						progressHttpDialog.visible();
					}

					@Override
					public void onSuccess(final String responses) {
						super.onSuccess(responses);
						// Inputs are saved only after the violation request succeeds, so a failed
						// query does not overwrite what initData will restore.
						MyApplication.getPreferenceHelper().putString("shared_break_type",getText(tvMotorType));
						MyApplication.getPreferenceHelper().putString("shared_break_motor_am",getText(tvMotorNumber));
						MyApplication.getPreferenceHelper().putString("shared_break_motor_pm",getText(etMotorPlateNumbers));
						MyApplication.getPreferenceHelper().putString("shared_break_number",getText(etMotorNum));
						MyApplication.getPreferenceHelper().putString("shared_break_bustype", busType);
						// The second request repeats the same uid, token, type, plate and code,
						// but asks for the vehicle record.
						GetVehiclesReq getVehiclesReq = new GetVehiclesReq();
						getVehiclesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
						getVehiclesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
						getVehiclesReq.setType(busType);
						getVehiclesReq.setPlatenumber(motor);
						getVehiclesReq.setCode(getText(etMotorNum));

						MyApplication.getHttpClient().sendPost("https://api.traffic-service.example/api/getData?module=adapterService&method=getVehicles",RequestParamsUtil.postCondition(getVehiclesReq), new HttpHandler() {
							@Override
							public void onStart() {
								super.onStart();
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(final String response) {
								super.onSuccess(response);
								// Both responses travel to the result screen, the vehicle JSON
								// under the first key and the violation JSON under the second,
								// matching the keys BreakRulesResultAty reads.
								Bundle bundle = new Bundle();
								bundle.putString("et_motor_num",getText(etMotorNum));
								bundle.putString("intent_extra_response_jsonstring",response);
								bundle.putString("intent_extra_response_jsonstring2",responses);
								startActivity(BreakRulesResultAty.class, bundle);
							}

							@Override
							public void onFailure(int statusCode, String response, Throwable error) {
								super.onFailure(statusCode, response, error);
								// A failure here, after the violation request succeeded, still
								// opens nothing, while the inputs saved by the outer handler
								// remain.
								ToastUtils.show(activity,"未查到该车的违章信息...",Toast.LENGTH_LONG);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								progressHttpDialog.gone();
							}
						});
					}

					@Override
					public void onFailure(int statusCode, String response, Throwable error) {
						super.onFailure(statusCode, response, error);
						ToastUtils.show(activity,"未查到该车的违章信息...",Toast.LENGTH_LONG);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Hides the progress dialog once the violation request finishes, whatever
						// its outcome.
						progressHttpDialog.gone();
					}
				});
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		// Hands the base class this activity's own class.
		return IndexBreakRulesActivity.class;
	}
}
