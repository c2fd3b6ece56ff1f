/*
 * Builds the main government-affairs screen from two requests: a department grid and a paged list
 * of service guides. initData checks the network first. With no connection it shows a no-network
 * view, whose callback later runs both requests and hides the view. The guide list grows page by
 * page in getGuides, and the field start holds how many guides are already loaded, which is also
 * where the next page begins. Pulling down resets start to zero and reloads; pulling up appends.
 * Grid and list taps open a department's guides or a guide's detail, and the online button sends
 * users who are not logged in to the login screen.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.CounselGVAdapter;
import com.zaltetia.android.ipolice.adapter.CounselLVAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetDepartment;
import com.zaltetia.android.ipolice.entity.GetGuides;
import com.zaltetia.android.ipolice.http.entity.GetDepartmentReq;
import com.zaltetia.android.ipolice.http.entity.GetDepartmentResp;
import com.zaltetia.android.ipolice.http.entity.GetGuidesReq;
import com.zaltetia.android.ipolice.http.entity.GetGuidesResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.PhoneListActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.zaltetia.android.ipolice.widget.NoNetView;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务
 * 
 */
public class CounselActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private ImageButton ibSearch;
	private ScrollGridView gvCounsel; // gridview 集合
	private ScrollListView lvCounsel; // listview 集合
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ImageButton ibCounselOnline;
	private ImageButton ibCounselCall;

	private List<GetDepartment> getDepartments;
	private CounselGVAdapter counselGVAdapter;

	private List<GetGuides> getGuides;
	private CounselLVAdapter counselLVAdapter;
	
	private ProgressHttpDialog progressHttpDialog;
	private NoNetView noNetView;
	
	/**
	 * Offset of the next guide page, set to the size of getGuides after each parsed response; 0
	 * means the next response replaces the list.
	 */
	private int start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_counsel);
	}

	@Override
	public void initBoot() {
		start = 0;
		progressHttpDialog = new ProgressHttpDialog(activity);
		// Created here so that initData can show it when hasNetWork() reports no connection.
		noNetView = new NoNetView(this);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_title_counsel_back);
		ibSearch = findView(R.id.ib_counsel_search);
		gvCounsel = findView(R.id.gv_counsel_business);
		lvCounsel = findView(R.id.lv_counsel);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		ibCounselOnline = findView(R.id.ib_counsel_online);
		ibCounselCall = findView(R.id.ib_counsel_call);
	}
	
	@Override
	public void initData(Intent intent) {
		if (!hasNetWork()) {
			noNetView.visible();
			// Both requests wait until the no-network view reports back through this callback,
			// which then loads both lists and hides the view.
			noNetView.setCallBack(new NoNetView.NoNetCallBack() {
				@Override
				public void setNoNewOk() {
					http(false);
					getDepartment();
					noNetView.gone();
				}
			});
		} else {
			http(false);
			getDepartment();
		}
	}

	private void getDepartment() {
		GetDepartmentReq getDepartmentReq = new GetDepartmentReq();
		getDepartmentReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
	    getDepartmentReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));

		MyApplication
				.getHttpClient()
				.sendPost(
						"https://api.citysvc.example/api/getData?module=businessService&method=getDepartments",
						RequestParamsUtil.postCondition(getDepartmentReq),
						new HttpHandler() {
							@Override
							public void onStart() {
								super.onStart();
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								if (isNotEmpty(response)) {
									GetDepartmentResp getDepartmentResp = parseObject(response, GetDepartmentResp.class);
									// Unlike the guide list, departments are replaced as a whole
									// with a fresh adapter, and only when the returned data is
									// non-empty.
									if (getDepartmentResp != null && isNotEmpty(getDepartmentResp.getData())) {
										getDepartments = getDepartmentResp.getData();
										counselGVAdapter = new CounselGVAdapter(activity, getDepartments);
										gvCounsel.setAdapter(counselGVAdapter);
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

	private void http(final boolean pullToRefresh) {
		GetGuidesReq getGuidesReq = new GetGuidesReq();
		getGuidesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getGuidesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		// The current offset is sent as text, so after two full pages of 10 it reads 20.
		getGuidesReq.setStart("" + start);
		getGuidesReq.setLimit("10");

		MyApplication
				.getHttpClient()
				.sendPost(
						"https://api.citysvc.example/api/getData?module=businessService&method=getGuides",
						RequestParamsUtil.postCondition(getGuidesReq),
						new HttpHandler() {
							boolean success = false;
							@Override
							public void onStart() {
								super.onStart();
								// During a pull the refresh header shows progress, so the dialog
								// appears only for the initial load and the no-network retry.
								if (!pullToRefresh) {
									progressHttpDialog.visible();
								}
							}

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								if (isNotEmpty(response)) {
									GetGuidesResp getGuidesResp = parseObject(response, GetGuidesResp.class);
									if (getGuidesResp != null) {
										// The list is created on the first parsed response so that
										// later pages append to the same list the adapter was
										// given.
										if (getGuides == null) {
											getGuides = new ArrayList<GetGuides>();
										}
										// 第一页:清空旧数据并缓存响应
										if (start == 0) {
											getGuides.clear();
											success = true;
											MyApplication.getPreferenceHelper().putString("cache_shared_counsel", response);
										}
										if (getGuidesResp.getData() != null) {
											getGuides.addAll(getGuidesResp.getData());
										}
										// The next offset follows the loaded count. A first page
										// of 10 guides gives start 10, and a second page of 10
										// gives 20. An empty page leaves start unchanged, so the
										// next pull-up sends the same offset again.
										start = getGuides.size();
										// The adapter is built once on getGuides; later responses
										// change that same list and only notify the adapter.
										if (counselLVAdapter == null) {
											counselLVAdapter = new CounselLVAdapter(activity, getGuides);
											lvCounsel.setAdapter(counselLVAdapter);
										} else {
											counselLVAdapter.notifyDataSetChanged();
										}
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Ends whichever indicator onStart used: the pull-to-refresh
								// header or the dialog.
								if (pullToRefresh) {
									pullToRefreshScrollView.onRefreshComplete();
								} else {
									progressHttpDialog.gone();
								}
							}
						});
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 搜索框
				startActivity(CounselSearchActivity.class);
			}
		});
		// 在线政务点击事件
		ibCounselOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Online services require a login; users who are not logged in get the login
				// screen instead.
				if (MyApplication.isLoggedIn()) {
					startActivity(ServiceListActivity.class);
				} else {
					startActivity(LoginActivity.class);
				}
			}
		});
		// 电话咨询
		ibCounselCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_module", "businessService");
				startActivity(PhoneListActivity.class, bundle);
			}
		});
		// 单个分类gridview点击事件
		gvCounsel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 存id值
				Bundle bundle = new Bundle();
				// The department id and name become the extras that ConProcedureActivity reads in
				// its initData.
				bundle.putString("intent_extra_counsel_vid", getDepartments.get(position).getDevid());
				bundle.putString("intent_extra_department_name", getDepartments.get(position).getName());
				startActivity(ConProcedureActivity.class, bundle);
			}
		});
		// 全部业务列表点击事件
		lvCounsel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_counsel_id",
						getGuides.get(position).getId());
				startActivity(ProcedureInfoAty.class, bundle);
			}
		});

		// pull to refresh事件
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> pullToRefreshBase) {
						// Resetting start before the request makes the response take the
						// first-page branch and replace the list.
						start = 0;
						http(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> pullToRefreshBase) {
						// start is kept as it is, so the response is appended after the guides
						// already shown.
						http(true);
					}
				});
	}

	@Override
	public Class<?> getClazz() {
		return CounselActivity.class;
	}
}
