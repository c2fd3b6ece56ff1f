/*
 * Runs a duplicate-name lookup. The user types a name, and the query button posts it with the
 * stored uid and token. A successful reply fills a result panel with the total count, the female
 * and male shares and a grid of matching names. The last name that produced a result is kept in
 * preferences under "shared_name_find" and put back into the input when the screen's data is set
 * up. A progress dialog is shown in onStart and hidden in onFinish. The result panel opens as soon
 * as a query is sent, and the delete button or the outer view hides it.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.FindNameAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.CheckRepeatName;
import com.zaltetia.android.ipolice.entity.Repeatname;
import com.zaltetia.android.ipolice.http.entity.CheckRepeatNameReq;
import com.zaltetia.android.ipolice.http.entity.CheckRepeatNameResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PercentageUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

import java.util.List;

/**
 * 重名查询
 * 
 */
public class IndexNameFindActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private TextView tvState;
	private EditText etName;
	private Button btnRefer;
	private ImageButton ibUpdateMessage;

	private ProgressHttpDialog progressHttpDialog;

	/**
	 * Text of the latest query. It is set only when the query button is pressed, and written to
	 * preferences only after a reply parses with data.
	 */
	private String name;

	private ScrollGridView gvFindName;
	/**
	 * Result of the latest successful reply. On each success it is replaced, not merged, along
	 * with its name list and a new adapter.
	 */
	private CheckRepeatName checkRepeatName;
	private List<Repeatname> repeatname;
	private FindNameAdapter findNameAdapter;
	
	/**
	 * Panel that holds all the result views. The delete button and the outer view change only its
	 * visibility, so the last result stays loaded while it is hidden.
	 */
	private LinearLayout llFindNameResult;
	private ImageButton ibNameFindDelete;
	private TextView tvFindNameTotal;
	private View viewFindNameOut;
	
	private TextView tvNumberWoman;
	private TextView tvNumberMan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_name_find);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		tvState = findView(R.id.tv_name_find_state);
		etName = findView(R.id.et_name_find_name);
		btnRefer = findView(R.id.btn_name_find_refer);
		ibUpdateMessage = findView(R.id.ib_update_message);
		gvFindName = findView(R.id.gv_find_name_list);
		llFindNameResult = findView(R.id.ll_find_name_result);
		ibNameFindDelete = findView(R.id.ib_name_find_delete);
		tvFindNameTotal = findView(R.id.tv_find_name_total);
		viewFindNameOut = findView(R.id.view_find_name_out);
		tvNumberWoman = findView(R.id.tv_number_woman);
		tvNumberMan = findView(R.id.tv_number_man);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("新生儿起名重名查询");
		tvState.setText(R.string.tv_name_find_state);
		
		//利用共享参数存储查询过的姓名
		String nameFind = MyApplication.getPreferenceHelper().getString("shared_name_find", name);
		// The default passed to getString is the name field, which is null unless a query already
		// ran in this instance. The cursor is then put after the last character, so typing
		// continues the stored name.
		if(isNotEmpty(nameFind)){
			etName.setText(nameFind);
			etName.setSelection(nameFind.length());
		}else{
			etName.setText("");
		}
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IndexNameFindActivity.this.finish();
			}
		});
		// Clear button for the input. The focus listener below shows it only while the input has
		// focus.
		ibUpdateMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etName.setText("");
			}
		});
		etName.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					ibUpdateMessage.setVisibility(View.VISIBLE);
				}else{
					ibUpdateMessage.setVisibility(View.GONE);
				}
			}
		});

		btnRefer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				name = getText(etName);
				// An empty name stops here with a toast, and no request is sent.
				if (isEmpty(name)) {
					showToast("请输入姓名！");
				} else {
					// The panel opens before the reply arrives, so any earlier result stays on
					// show until the new one replaces it. It also stays if the request fails.
					llFindNameResult.setVisibility(View.VISIBLE);
					CheckRepeatNameReq checkRepeatNameReq = new CheckRepeatNameReq();
					checkRepeatNameReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
					checkRepeatNameReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
					checkRepeatNameReq.setName(name);
					MyApplication
							.getHttpClient()
							.sendPost("https://api.backend.example/api/getData?module=adapterService&method=checkRepeatName",
									RequestParamsUtil
											.postCondition(checkRepeatNameReq),
									new HttpHandler() {

										@Override
										public void onStart() {
											super.onStart();
											progressHttpDialog.visible();
										}

										@Override
										public void onSuccess(String content) {
											super.onSuccess(content);
											if (isNotEmpty(content)) {
												CheckRepeatNameResp checkRepeatNameResp = parseObject(
														content,
														CheckRepeatNameResp.class);
												// Views and the stored name change only when the
												// content is non-empty and parses with its data;
												// otherwise the previous result stays on screen.
												if (checkRepeatNameResp != null && checkRepeatNameResp.getData() != null) {
													// The total is joined to an empty string because
													// TextView.setText(int) would treat a bare int as a
													// string resource id. Each percentage comes from
													// PercentageUtil with the gender count over the
													// total; for example, 3 women among 12 namesakes
													// passes (3, 12).
													checkRepeatName = checkRepeatNameResp.getData();
													//重名总人数
													tvFindNameTotal.setText(checkRepeatName.getTotal()+"");
													
													int feMaleTotal = checkRepeatName.getFemaletotal();
													int maleTotal = checkRepeatName.getMaletotal();
													int total = checkRepeatName.getTotal();
													String percentageWoMan = PercentageUtil.percentage(feMaleTotal, total);
													String percentageMan = PercentageUtil.percentage(maleTotal, total);
													
													//女性比例
													tvNumberWoman.setText("人数："+percentageWoMan);
													
													//男性比例
													tvNumberMan.setText("人数："+percentageMan);
													
													//重名姓名及比例
													repeatname = checkRepeatName.getRepeatname();
													// A fresh adapter is built around the new list on
													// every success, rather than the old one being
													// updated.
													findNameAdapter = new FindNameAdapter(activity, repeatname);
													gvFindName.setAdapter(findNameAdapter);

													//存储用户输入的姓名
													MyApplication.getPreferenceHelper().putString("shared_name_find", name);
												}	
											}
										}

										@Override
										public void onFailure(int statusCode,
												String content, Throwable error) {
											super.onFailure(statusCode, content, error);
											// Failure only shows a toast; the panel and the
											// previous result are left as they were.
											IndexNameFindActivity.this.showToast("查询失败 ，请再次尝试！");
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
		
		ibNameFindDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the panel without clearing its data; the outer view below does the same.
				llFindNameResult.setVisibility(View.GONE);
			}
		});
		
		viewFindNameOut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llFindNameResult.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public Class<?> getClazz() {
		return IndexNameFindActivity.class;
	}

}
