/*
 * Shows the signed-in user's label request history as a paged list inside a pull-to-refresh scroll
 * view. One list instance backs the adapter. http() posts the uid, the token, the offset start and
 * a page size of 10, appends each page to that list and moves start to the list size. Pulling down
 * resets start to 0 so the next reply replaces the list, while pulling up asks for the page after
 * the rows already held. The button opens the request form screen.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ApplyHistoryAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.FindRequestByPage;
import com.zaltetia.android.ipolice.http.entity.FindRequestByPageReq;
import com.zaltetia.android.ipolice.http.entity.FindRequestByPageResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签申领历史记录
 * 
 */
public class LabApplyHistoryActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollListView lvApplyList;
	private Button btnApplyRefer;

	private ApplyHistoryAdapter applyHistoryAdapter;
	private List<FindRequestByPage> findRequestByPages;

	private ProgressHttpDialog progressHttpDialog;
	
	/**
	 * Offset of the next page to request. It starts at 0, and after each parsed reply it equals
	 * the number of rows held. A first page of 10 sets it to 10, and a following page of 4 moves
	 * it to 14.
	 */
	private int start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_lab_apply_history);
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
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		lvApplyList = findView(R.id.lv_apply_list);
		btnApplyRefer = findView(R.id.btn_apply_history_refer);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("标签申领");
		// The adapter keeps this list instance, so later pages must be added to it and followed by
		// notifyDataSetChanged, not assigned as a new list.
		findRequestByPages = new ArrayList<FindRequestByPage>();
		applyHistoryAdapter = new ApplyHistoryAdapter(activity, findRequestByPages);
		lvApplyList.setAdapter(applyHistoryAdapter);
		http(false);
	}
	
	/**
	 * 
	 * 网络请求
	 * @param pulltorefresh 下拉刷新标志，true为刷新,false为网络加载
	 */
	private void http(final boolean pulltorefresh){
		FindRequestByPageReq findRequestByPageReq = new FindRequestByPageReq();
		findRequestByPageReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		findRequestByPageReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		findRequestByPageReq.setStart(start+"");//序号
		findRequestByPageReq.setLimit("10");
		MyApplication
				.getHttpClient()
				.sendPost("https://api.backend.example/api/getData?module=rfidService&method=findRequestByPage",
				RequestParamsUtil
						.postCondition(findRequestByPageReq),
						new HttpHandler() {

							public void onStart() {
								super.onStart();
								// Pull gestures have their own spinner, so the dialog is shown
								// only for loads that are not pulls.
								if (!pulltorefresh) {
									progressHttpDialog.visible();
								}
							}

							public void onSuccess(String content) {
								super.onSuccess(content);
								if (isNotEmpty(content)) {
									FindRequestByPageResp findRequestByPageResp = parseObject(
											content,
											FindRequestByPageResp.class);
									if (findRequestByPageResp != null) {
										if (findRequestByPages != null) {
											// A reply for offset 0 replaces the list; any other
											// offset appends. The clear happens only once a reply
											// parses, so a refresh with no usable reply leaves the
											// old rows in place.
											if (start == 0) {
												findRequestByPages.clear();
											}
										}
										if (findRequestByPageResp.getData() != null) {
											findRequestByPages.addAll(findRequestByPageResp.getData());
										}
										// If a page comes back empty, start is unchanged, and the
										// next pull-up asks for the same offset again.
										start = findRequestByPages.size();
										applyHistoryAdapter.notifyDataSetChanged();
									}
								}
							}

							public void onFinish() {
								super.onFinish();
								// Mirrors onStart: a pull request ends the view's refresh state,
								// and a normal load closes the dialog.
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
		ibTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LabApplyHistoryActivity.this.finish();
			}
		});
		btnApplyRefer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LabApplyHistoryActivity.this.startActivity(LifeApplyLabActivity.class);
			}
		});
		pullToRefreshScrollView
		.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Resetting start before the request is what makes onSuccess clear the list
				// instead of appending to it.
				start = 0;
				http(true);
			}		

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Keeps start as the last reply left it, so this fetches the next 10 rows after
				// those already shown.
				http(true);
			}
			});

	}

	@Override
	public Class<?> getClazz() {
		return LabApplyHistoryActivity.class;
	}

}
