/*
 * Shows the user's tags as a swipeable list loaded from the device service in pages of 50. One
 * shared list backs the adapter. http() appends each response's data to that list and moves start
 * to the new list size, clearing the list first when start is 0, so setting start to 0 and then
 * calling http() gives a full reload. The initial load, pull-down refresh and a return from the
 * add-tag screen without result data all take that path; pull-up does nothing. The map button
 * passes the whole loaded list as JSON to LifePoMapActivity.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IndexLifeAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetDevicesList;
import com.zaltetia.android.ipolice.http.entity.GetDevicesReq;
import com.zaltetia.android.ipolice.http.entity.GetDevicesResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.SwipeListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class IndexLifeActivity extends BaseActivity {
	private ImageButton ibBack;
	private TextView tvTitle;
	private ImageButton ibLifeMap;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private SwipeListView lvLabel;
	private IndexLifeAdapter indexLifeAdapter;
	/**
	 * Offset sent with the next request; after each successful load it equals the list size, and 0
	 * means the list is replaced instead of appended to.
	 */
	private int start;
	/** 应该是个集合 */
	private GetDevicesList getDevicesLists;
	private LinearLayout llAdd;
	private LinearLayout llApply;
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_index_life);
	}

	@Override
	public void initBoot() {
		start = 0;
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		ibLifeMap = findView(R.id.ib_life_map);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		lvLabel = findView(R.id.lv_index_life);
		llAdd = findView(R.id.ll_add_label);
		llApply = findView(R.id.ll_apply_label);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("我的标签");

		getDevicesLists = new GetDevicesList();
		// The list must exist before the adapter is constructed and before any response is added
		// to it.
		getDevicesLists.setGetDevicesList(new ArrayList<>());
		indexLifeAdapter = new IndexLifeAdapter(activity, getDevicesLists.getGetDevicesList(),
				lvLabel.getRightViewWidth());
		lvLabel.setAdapter(indexLifeAdapter);

		// First load uses the modal progress dialog, not the pull header.
		http(false);
	}

	/**
	 * pulltorefresh selects the progress indicator: false shows the dialog, while true leaves the
	 * pull header's own animation running and ends it in onFinish.
	 */
	private void http(final boolean pulltorefresh) {

		GetDevicesReq getDevicesReq = new GetDevicesReq();

		getDevicesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getDevicesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getDevicesReq.setStart(start + "");
		// Page size is fixed; every call in this class sends start as 0, so only the first 50
		// items are requested.
		getDevicesReq.setLimit("50");

		MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=rfidService&method=getDevices",
				RequestParamsUtil.postCondition(getDevicesReq), new HttpHandler() {

					@Override
					public void onStart() {
						super.onStart();
						if (!pulltorefresh) {
							progressHttpDialog.visible();
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (isNotEmpty(content)) {
							GetDevicesResp getDevicesResp = parseObject(content, GetDevicesResp.class);
							if (getDevicesResp != null) {
								// Example: start is 0 and the response holds 30 items, so the list
								// is cleared, refilled to 30, and start becomes 30.
								if (start == 0) {
									getDevicesLists.getGetDevicesList().clear();
								}
								/*** 只获取data所对应的数据 */
								getDevicesLists.getGetDevicesList().addAll(getDevicesResp.getData());
								start = getDevicesLists.getGetDevicesList().size();

								// The adapter is set in initData before the first request, so this
								// guard is not hit on the shown paths.
								if (indexLifeAdapter != null) {
									indexLifeAdapter.notifyDataSetChanged();
								}

							}

						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (pulltorefresh) {
							// Ends the pull-to-refresh state; without this the header would stay
							// in its refreshing state after a pull-down.
							pullToRefreshScrollView.onRefreshComplete();
						} else {
							progressHttpDialog.gone();
						}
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

		ibLifeMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_which_one", "map");
				// Serializes the holder with every item loaded so far, not just the visible rows.
				bundle.putString("intent_extra_response_jsonstring",
						toJSONString(getDevicesLists));
				startActivity(LifePoMapActivity.class, bundle);
			}
		});

		// 点击右边item后收起
		indexLifeAdapter.setOnRightItemClickListener(new IndexLifeAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				// The clicked view sits inside the row, so its parent is the row whose right pane
				// is closed.
				lvLabel.hiddenRight((View) v.getParent(), true);
			}
		});

		// -------------条目点击事件-------------------------------
		lvLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 如果内容打开，那么当前点击的内容需要关闭
				if (lvLabel.isShowns() && lvLabel.getCurrentItemView().equals(view)) {
					lvLabel.hiddenRight(view, true);
				} else {
					showToast(position + "");
				}
			}
		});

		// ----------------刷新回调-------------------
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				start = 0;
				http(true);
			}

			// No handler, so pulling up never loads a further page.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});

		// ---------------------点击事件------------------------
		llAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转添加标签的activity
				Intent intent = new Intent();
				intent.setClass(activity, LifeAddLabActivity.class);
				// Request code 0 is the one handled in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});

		// ---------------------查询历史--------------------
		llApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(LabApplyHistoryActivity.class);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			// Reloads from offset 0 only when the add screen returns no result intent; a returned
			// intent triggers nothing.
			if (data == null) {
				// 执行刷新
				start = 0;
				http(false);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Writes the flag as true every time this screen comes to the foreground.
		MyApplication.getPreferenceHelper().putBoolean("shared_lift_is_click", true);
	}

	@Override
	public Class<?> getClazz() {
		return IndexLifeActivity.class;
	}
}
