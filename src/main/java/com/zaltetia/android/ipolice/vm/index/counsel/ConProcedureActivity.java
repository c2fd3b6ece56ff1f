/*
 * Lists the service guides of one department, whose name and id arrive as intent extras from the
 * department grid. initData posts a single request for the first ten guides of that department.
 * When a non-empty list comes back, it is bound to the list view through an adapter built on that
 * same list. Taps on a row, the search button, the online button and the phone button each start
 * another screen, passing the guide id, the department id or the module name in a Bundle.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ConProcedureAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetGuides;
import com.zaltetia.android.ipolice.http.entity.GetGuidesReq;
import com.zaltetia.android.ipolice.http.entity.GetGuidesResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.PhoneListActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;

import java.util.List;

/**
 * 单个部门分类
 * 
 */
public class ConProcedureActivity extends BaseActivity {

	private TextView tvTitle;
	private ImageButton ibBack;
	private ImageButton ibSearch;

	private ScrollListView lvConProcedure; // 办事流程
	private TextView tvOnlineConsultant; // 在线政务
	private TextView tvPhoneConsultant; // 电话政务

	private List<GetGuides> getGuides;

	private ConProcedureAdapter conProcedureAdapter;

	private ProgressHttpDialog progressHttpDialog;

	/**
	 * Department id from the extra intent_extra_counsel_vid, set in initData and reused by the
	 * search and online-service clicks; it is null if the intent carried no such extra.
	 */
	private String vid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_con_common);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		tvTitle = findView(R.id.tv_other_title_title);
		ibBack = findView(R.id.ib_title_counsel_back);
		ibSearch = findView(R.id.ib_counsel_search);
		lvConProcedure = findView(R.id.lv_con_procedure_up);
		tvOnlineConsultant = findView(R.id.tv_online_consultant);
		tvPhoneConsultant = findView(R.id.tv_phone_consultant);
	}

	@Override
	public void initData(Intent intent) {

		// 获取上一界面传过来name值
		tvTitle.setText(intent
				.getStringExtra("intent_extra_department_name"));
		vid = intent
				.getStringExtra("intent_extra_counsel_vid");

		GetGuidesReq getGuidesReq = new GetGuidesReq();
		getGuidesReq.setUid(MyApplication
				.getSharedValue(MyApplication.SharedGet.uid));
		getGuidesReq.setToken(MyApplication
				.getSharedValue(MyApplication.SharedGet.token));
		// The department id is sent as devid, which narrows the guide list to that department.
		// Start 0 with limit 10 asks only for the first page, and this screen never requests a
		// further page.
		getGuidesReq.setDevid(vid);
		getGuidesReq.setStart("0");
		getGuidesReq.setLimit("10");
		
		MyApplication
				.getHttpClient()
				.sendPost(
						"https://api.citysvc.example/api/getData?module=businessService&method=getGuides",
						RequestParamsUtil.postCondition(getGuidesReq),
						new HttpHandler() {
							@Override
							public void onStart() {
								super.onStart();
								// The dialog stays visible for the request's lifetime; onFinish
								// hides it.
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								if (isNotEmpty(response)) {
									GetGuidesResp getGuidesResp = parseObject(
											response, GetGuidesResp.class);
									// The adapter is created only when the response parses and
									// carries a non-empty list; otherwise the list view gets no
									// adapter and getGuides stays null.
									if (getGuidesResp != null
											&& isNotEmpty(getGuidesResp
													.getData())) {
										getGuides = getGuidesResp.getData();
										conProcedureAdapter = new ConProcedureAdapter(
												activity, getGuides);
										lvConProcedure
												.setAdapter(conProcedureAdapter);
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								progressHttpDialog.gone();
							}
						});
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 搜索框
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_devid", vid);
				startActivity(CounselSearchActivity.class, bundle);
			}
		});

		lvConProcedure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_counsel_id",
						getGuides.get(position).getId());
				startActivity(ProcedureInfoAty.class, bundle);
			}
		});
		// 在线政务按钮
		tvOnlineConsultant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_devid", vid);
				startActivity(ServiceListActivity.class, bundle);
			}
		});
		tvPhoneConsultant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The phone list is chosen by module name, the same businessService module used in
				// the request, and not by department.
				bundle.putString("intent_extra_module", "businessService");
				startActivity(PhoneListActivity.class, bundle);
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return ConProcedureActivity.class;
	}
}
