/*
 * Searches users by keyword in pages of ten and lists the results; tapping one opens
 * UserDetailActivity for that uid. The search button and pull-down both restart from offset 0,
 * while pull-up asks for the next page from the stored offset in start. Each response either
 * replaces the shared searchUsers list (offset 0) or extends it, after which start becomes the
 * list size. A dialog shows progress for button searches, and the pull-to-refresh indicator shows
 * it for pulls.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.UserSearchAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.SearchUser;
import com.zaltetia.android.ipolice.http.entity.SearchUserReq;
import com.zaltetia.android.ipolice.http.entity.SearchUserResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserFriendSearchAty extends BaseActivity {

    private ImageButton ibTitleBack;
    private EditText etFriendSearch;
    private ImageButton ibSearch;

    private ScrollListView scrollListView;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ProgressHttpDialog progressHttpDialog;
    private UserSearchAdapter userSearchAdapter;
    /**
     * Accumulated results across pages; list positions match the rows shown, and the item click
     * handler relies on that.
     */
    private List<SearchUser> searchUsers;
    /**
     * Offset sent as start for the next page; after each response it equals the number of results
     * held.
     */
    private int start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_user_friend_search);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start = 0;
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_user_friend_back);
        etFriendSearch = findView(R.id.et_user_friend_search);
        ibSearch = findView(R.id.ib_user_friend_search);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
        scrollListView = findView(R.id.lv_user_friend_search);
    }

    @Override
    public void initData(Intent intent) {

    }

    /**
     * pullToRefresh picks the progress UI (indicator instead of dialog); initStart resets the
     * offset so the response replaces the list rather than appending to it.
     */
    private void http(final boolean pullToRefresh, boolean initStart) {
        if (!isEmpty(getText(etFriendSearch))) {
            if (initStart) {
                start = 0;
            }
            SearchUserReq searchUserReq = new SearchUserReq();
            searchUserReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
            searchUserReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
            searchUserReq.setKeyword(getText(etFriendSearch));
            // Offset and page size are sent as strings.
            searchUserReq.setStart(start + "");
            searchUserReq.setLimit("10");
            searchUserReq.setStatus("0");
            MyApplication.getHttpClient().sendPost("https://api.citydesk.example/api/getData?module=UCenter&method=searchUser",
                    RequestParamsUtil.postCondition(searchUserReq), new HttpHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (!pullToRefresh) {
                                progressHttpDialog.visible();
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            if (isNotEmpty(response)) {
                                SearchUserResp searchUserResp = parseObject(response, SearchUserResp.class);
                                if (searchUserResp != null) {
                                    // The first response creates the list; later ones at offset 0
                                    // clear it, so a new search or pull-down does not keep old
                                    // rows.
                                    if (searchUsers == null) {
                                        searchUsers = new ArrayList<SearchUser>();
                                    } else if (start == 0) {
                                        searchUsers.clear();
                                    }

                                    searchUsers.addAll(searchUserResp.getData());
                                    // Example: a first search returning 10 users sets start to 10;
                                    // a pull-up then sends start 10, and 4 more results make the
                                    // list 14 and start 14.
                                    start = searchUsers.size();

                                    // An empty page still counts as a success: on a pull-up past
                                    // the last result, the toast shows and earlier rows remain.
                                    if (isEmpty(searchUserResp.getData())) {
                                        showToast("没有搜索结果");
                                    }

                                    // The adapter is created once, on the first result, and later
                                    // responses only notify it.
                                    if (userSearchAdapter == null) {
                                        userSearchAdapter = new UserSearchAdapter(activity, searchUsers);
                                        scrollListView.setAdapter(userSearchAdapter);
                                    } else {
                                        userSearchAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Ends whichever progress UI onStart used, so a pull's indicator stops
                            // and a button search's dialog closes.
                            if (pullToRefresh) {
                                pullToRefreshScrollView.onRefreshComplete();
                            } else {
                                progressHttpDialog.gone();
                            }
                        }
                    });
        } else {
            showToast("请输入搜索关键字！");
            // Stops the pull indicator even when no request is made, otherwise a pull with an
            // empty keyword would keep spinning.
            pullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                http(false, true);
            }
        });

        scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_curru_id", searchUsers.get(position).getUid());
                startActivity(UserDetailActivity.class, bundle);
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Also reset inside http through initStart; this only matters if the keyword is
                // empty and no request is sent.
                start = 0;
                http(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                http(true, false);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return UserFriendSearchAty.class;
    }

}
