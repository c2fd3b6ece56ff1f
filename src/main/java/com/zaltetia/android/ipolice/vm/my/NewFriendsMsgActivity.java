/*
 * Shows pending friend requests in pages of ten, fetched from the server with the stored uid, the
 * stored token and an isapprove value of "0". The offset field start and the shared list connect
 * the calls: each response is appended to the list, and start becomes the list size. A pull-down,
 * or a broadcast with action "message_receiver_action_reqFriend", sets start to 0, so the next
 * response replaces the list. The receiver is registered in onResume and unregistered in onPause,
 * so broadcasts refresh the list only while the screen is in the foreground.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.NewFriendsMsgAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.ReqAddFriendList;
import com.zaltetia.android.ipolice.http.entity.ReqAddFriendListReq;
import com.zaltetia.android.ipolice.http.entity.ReqAddFriendListResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新朋友消息列表
 */
public class NewFriendsMsgActivity extends BaseActivity {
	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollListView scrollListView;
	private List<ReqAddFriendList> reqAddFriendLists;
	private NewFriendsMsgAdapter newFriendsMsgAdapter;
	/**
	 * Equals the number of loaded rows after each successful response, and is set to 0 to request
	 * the first page again.
	 */
	private int start; //开始位置
	private ProgressHttpDialog progressHttpDialog;
	private LocalMessageReceiver localMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_new_friends_msg);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
		start = 0;
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		scrollListView = findView(R.id.lv_my_friend_list);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("好友申请通知");
		http(false);
	}
	/**
	 * isRefresh picks the progress feedback: false shows the blocking dialog, while true relies on
	 * the pull-to-refresh indicator, which onFinish completes.
	 */
	private void http(final boolean isRefresh) {
		ReqAddFriendListReq reqAddFriendListReq = new ReqAddFriendListReq();
		reqAddFriendListReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		reqAddFriendListReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		// Offset and page size are sent as strings. For example, after two full pages start is 20,
		// and the server is asked for up to 10 rows from offset 20.
		reqAddFriendListReq.setStart("" + start);
		reqAddFriendListReq.setLimit("10");
		reqAddFriendListReq.setIsapprove("0");
		MyApplication.getHttpClient().sendPost("https://api.portal.example/api/getData?module=UCenter&method=reqAddFriendList", RequestParamsUtil.postCondition(reqAddFriendListReq), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (!isRefresh) {
					progressHttpDialog.visible();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// For an empty body or a response that fails to parse, the list and start stay
				// unchanged.
				if (isNotEmpty(content)) {
					ReqAddFriendListResp reqAddFriendListResp = parseObject(content, ReqAddFriendListResp.class);
					if (reqAddFriendListResp != null) {
						// The list is cleared only when start was reset to 0, so a pull-up
						// response is appended. For example, 10 rows followed by a pull-up
						// returning 4 gives 14 rows and start 14.
						if (reqAddFriendLists == null) {
							reqAddFriendLists = new ArrayList<ReqAddFriendList>();
						} else if (start == 0) {
							reqAddFriendLists.clear();
						}
						reqAddFriendLists.addAll(reqAddFriendListResp.getData());
						start = reqAddFriendLists.size();
						// The adapter is built once around this same list object, so later changes
						// only need notifyDataSetChanged.
						if (newFriendsMsgAdapter == null) {
							newFriendsMsgAdapter = new NewFriendsMsgAdapter(activity, reqAddFriendLists);
							scrollListView.setAdapter(newFriendsMsgAdapter);
						} else {
							newFriendsMsgAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The same isRefresh flag that chose the indicator in onStart decides which one is
				// dismissed here.
				if (isRefresh) {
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
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				start = 0;
				http(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// start is kept as is, so this call fetches the page that follows the rows already
				// shown.
				http(true);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is created on each resume, and onPause unregisters that same instance, so
		// registrations stay paired.
		localMessageReceiver = new LocalMessageReceiver();
	     IntentFilter intentFilter = new IntentFilter();
	     intentFilter.addAction("message_receiver_action_reqFriend");
	     registerReceiver(localMessageReceiver, intentFilter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(localMessageReceiver);
	}

	@Override
	public Class<?> getClazz() {
		return NewFriendsMsgActivity.class;
	}

	private class LocalMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast resets to the first page and reloads without the dialog, then clears
			// the stored "shared_message_type_req" flag.
			start = 0;
			http(true);
			MyApplication.getPreferenceHelper().putBoolean("shared_message_type_req", false);
		}
	}

}
