/*
 * Lists the user's own alarm reports ten at a time. The start offset is shared by the request
 * builder, the success callback and the pull listeners: it is sent as the number of records to
 * skip and is reset to the list size after each page. The first load shows a progress dialog,
 * while pulls rely on the pull-to-refresh indicator. A pull down reloads from the first record,
 * and a pull up appends the next page to the same list and adapter.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyAlarmListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAlarms;
import com.zaltetia.android.ipolice.http.entity.GetAlarmsReq;
import com.zaltetia.android.ipolice.http.entity.GetAlarmsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyCallPoliceAty extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private ScrollListView lvAlarmList;
	private PullToRefreshScrollView pullToRefreshScrollView;

	/**
	 * After each successful load this equals the number of alarms already held; a value of 0 means
	 * the next response replaces the list.
	 */
	private int start;// 跳过的报警条数
	private List<GetAlarms> getAlarmsList;
	private MyAlarmListAdapter myAlarmListAdapter;

	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_call_police);
	}

	@Override
	public void initBoot() {
		start = 0;
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		lvAlarmList = findView(R.id.lv_alarm_list);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("我的报警");
		this.http(false);
	}

	/**
	 * pulltorefresh selects the busy indicator: false shows and later hides the progress dialog,
	 * while true ends the pull animation when the request finishes.
	 */
	private void http(final boolean pulltorefresh) {
		final GetAlarmsReq getAlarmsReq = new GetAlarmsReq();
		getAlarmsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getAlarmsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getAlarmsReq.setStart(start + "");
		// The page size is fixed at 10, so with start at 20 the request skips 20 records and asks
		// for the next 10.
		getAlarmsReq.setLimit("10");
		MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=alarmService&method=getAlarms", RequestParamsUtil.postCondition(getAlarmsReq),
				new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (!pulltorefresh) {
							progressHttpDialog.visible();
						}
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (isNotEmpty(response)) {
							GetAlarmsResp alarmsResp = parseObject(response, GetAlarmsResp.class);
							if (alarmsResp != null) {
								if (getAlarmsList == null) {
									getAlarmsList = new ArrayList<GetAlarms>();
								} else if (start == 0) {
									getAlarmsList.clear();
								}
								getAlarmsList.addAll(alarmsResp.getData());
								// Example: a first page of 10 sets start to 10. A pull up that
								// returns 7 more makes it 17, and a pull down resets it to 0 so
								// the next reply replaces all 17.
								start = getAlarmsList.size();
								// The adapter is created once around the same list object, so
								// later pages only need notifyDataSetChanged.
								if (myAlarmListAdapter == null) {
									myAlarmListAdapter = new MyAlarmListAdapter(activity, getAlarmsList);
									lvAlarmList.setAdapter(myAlarmListAdapter);
								} else {
									myAlarmListAdapter.notifyDataSetChanged();
								}
							}
						}
					}

					@Override
					public void onFinish() {
						// Hides whichever indicator was in use for this request: the pull
						// animation for pulls, the dialog otherwise.
						super.onFinish();
						if (pulltorefresh) {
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
			public void onClick(View view) {
				finish();
			}
		});
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
				// Resetting start before the request makes the success callback clear the list
				// instead of appending to it.
				start = 0;
				http(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
				http(true);
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return MyCallPoliceAty.class;
	}
}
