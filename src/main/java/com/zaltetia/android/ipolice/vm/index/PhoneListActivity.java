/*
 * Loads a paged list of phone numbers from the telService searchTels endpoint and dials the number
 * the user taps. initData triggers the first load. http posts the stored uid and token, the module
 * from the intent, an offset of start and a page size of 50. Rows accumulate in searchTelses,
 * which the adapter shares. start tracks how many rows are held, so pull-up fetches the next page
 * and pull-down resets it to reload from the top.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.PhoneListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.SearchTels;
import com.zaltetia.android.ipolice.http.entity.SearchTelsReq;
import com.zaltetia.android.ipolice.http.entity.SearchTelsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class PhoneListActivity extends BaseActivity {

	private ImageButton ibBack;
	private TextView tvTitle;
	private ScrollListView lvPhoneList;
	private PullToRefreshScrollView pullToRefreshScrollView;
	
	private ProgressHttpDialog progressHttpDialog;
	private PhoneListAdapter phoneListAdapter;
	private String module;
	/**
	 * Offset of the next page to request. After each successful load it equals the number of rows
	 * held, and 0 means the next response replaces the list.
	 */
	private int start;
	private List<SearchTels> searchTelses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_phone_list);
	}

	@Override
	public void initBoot() {
		start = 0;
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	@Override
	public void initViews() {
		tvTitle = findView(R.id.tv_other_title_title);
		ibBack = findView(R.id.ib_other_title_back);
		lvPhoneList = findView(R.id.lv_phone_list);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("常用电话");
		http(false);
	}
	
	private void http(final boolean pulltorefresh){
		module = getIntent().getStringExtra("intent_extra_module");
		SearchTelsReq searchTelsReq = new SearchTelsReq();
		searchTelsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		searchTelsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		searchTelsReq.setModule(module);
		searchTelsReq.setStart(start+"");
		searchTelsReq.setLimit("50");
		MyApplication.getHttpClient().sendPost("https://api.service-host.example/api/getData?module=telService&method=searchTels" , RequestParamsUtil.postCondition(searchTelsReq), new HttpHandler() {
			
			public void onStart() {
				super.onStart();
				// Pull-to-refresh has its own spinner, so the dialog is shown only for the initial
				// load, and onFinish hides whichever indicator was shown.
				if (!pulltorefresh) {
					progressHttpDialog.visible();
				}
			}
			
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (isNotEmpty(response)) {
					SearchTelsResp searchTelsResp = parseObject(response, SearchTelsResp.class);
					if (searchTelsResp != null) {
						if (searchTelses == null) {
							searchTelses = new ArrayList<SearchTels>();
						}else{
							// start is 0 only for the first load or after pull-down, so the old
							// rows are dropped before the fresh page is added.
							if (start == 0) {
								searchTelses.clear();
							}
						}
						searchTelses.addAll(searchTelsResp.getData());
						// For example, a first page of 50 rows sets start to 50, and the next
						// pull-up asks for rows from offset 50 and appends them.
						start = searchTelses.size();
						// The adapter is built once over searchTelses. Afterwards only a change
						// notification is needed, because the same list object is mutated.
						if (phoneListAdapter == null) {
							phoneListAdapter = new PhoneListAdapter(activity, searchTelses);
							lvPhoneList.setAdapter(phoneListAdapter);
						}else{
							phoneListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			
			public void onFinish() {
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
		
		ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		lvPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Places a call straight to the tapped row's first number, using position as an
				// index into searchTelses.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+searchTelses.get(position).getTel1()));
				startActivity(intent);
			}
		});
		
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Resetting start makes the request ask for offset 0 and makes onSuccess clear the
				// list before adding.
				start = 0;
				http(true);
			}
			
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Keeps the current start, so the server returns the page after the rows already
				// shown.
				http(true);
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return PhoneListActivity.class;
	}
	
}
