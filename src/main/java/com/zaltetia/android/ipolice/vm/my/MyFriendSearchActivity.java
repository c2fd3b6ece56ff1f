/*
 * Searches users by the keyword typed in the search field and lists the matches in pages of 10;
 * tapping a result opens a chat with that user. The http method checks the keyword, optionally
 * resets the offset in start, posts the search and merges the response into friends, then moves
 * start to the list size for the next pull-up. The search button and pull-down start from offset
 * 0, while pull-up continues from the current offset.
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
import com.zaltetia.android.ipolice.adapter.MyFriendListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetFriends;
import com.zaltetia.android.ipolice.http.entity.GetFriendsResp;
import com.zaltetia.android.ipolice.http.entity.SearchFriendReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户列表
 */
public class MyFriendSearchActivity extends BaseActivity {
    private ImageButton ibTitleBack;
    private EditText etFriendSearch;
    private ImageButton ibSearch;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollListView scrollListView;
    private MyFriendListAdapter myFriendListAdapter;
    private ProgressHttpDialog progressHttpDialog;
    /**
     * Equals friends.size() after each successful load; 0 means the next result replaces the list.
     */
    private int start;  //获取从第几条开始
    private List<GetFriends> friends;  //数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_friend_search);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start = 0;
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_video_back);
        etFriendSearch = findView(R.id.et_friend_search);
        ibSearch = findView(R.id.ib_friend_search);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);  //上拉加载，下拉刷新
        scrollListView = findView(R.id.lv_friend_search);
    }

    @Override
    public void initData(Intent intent) {

    }

    /**
     * 请求网络搜索用户
     *
     * @param pullToRefresh true 由上拉/下拉触发 false 显示加载对话框
     * @param initStart true 从第一条开始重新获取
     */
    private void http(final boolean pullToRefresh,boolean initStart) {
        // With no keyword nothing is sent; onRefreshComplete still runs so a pull gesture does not
        // stay stuck in its refreshing state.
        if (isEmpty(getText(etFriendSearch))) {
            showToast("请输入搜索关键字！");
            pullToRefreshScrollView.onRefreshComplete();
        } else {
            // initStart true restarts at the first row, for example a new keyword searched after
            // 20 rows were listed sends start 0, not 20.
            if(initStart){
                start = 0;
            }
            SearchFriendReq searchFriendReq = new SearchFriendReq();
            searchFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
            searchFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
            searchFriendReq.setKeyword(getText(etFriendSearch));
            // The keyword is read from the field on each call, so a pull-up after editing the text
            // pages through the new keyword from the old offset.
            searchFriendReq.setStart("" + start);
            searchFriendReq.setLimit("10");
            MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=searchFriend", RequestParamsUtil.postCondition(searchFriendReq), new HttpHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (!pullToRefresh) {
                        progressHttpDialog.visible();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (isNotEmpty(content)) {
                        GetFriendsResp getFriendsResp = parseObject(content, GetFriendsResp.class);
                        if (getFriendsResp != null) {
                            // The first response creates the list; a response with start 0 clears
                            // it, and any other offset appends, so a new search replaces old
                            // matches.
                            if (friends == null) {
                                friends = new ArrayList<GetFriends>();
                            } else {
                                if (start == 0) {
                                    friends.clear();
                                }
                            }
                            friends.addAll(getFriendsResp.getData());
                            // Example: 10 rows then 4 more leave start at 14 for the next pull-up.
                            start = friends.size();
                            // Checks only this response's data, so a pull-up that returns nothing
                            // shows the toast while earlier rows stay listed.
                            if (isEmpty(getFriendsResp.getData())) {
                                showToast("没有搜索结果");
                            }
                            if (myFriendListAdapter == null) {
                                myFriendListAdapter = new MyFriendListAdapter(activity, friends);
                                scrollListView.setAdapter(myFriendListAdapter);
                            } else {
                                myFriendListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Pull-triggered calls close the pull indicator, others hide the dialog shown
                    // in onStart.
                    if (pullToRefresh) {
                        pullToRefreshScrollView.onRefreshComplete();
                    } else {
                        progressHttpDialog.gone();
                    }

                }
            });
        }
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
                // A button search shows the dialog and always starts over from the first row.
                http(false,true);
            }
        });
        // The chat bundle matches the friend list screen: the other user's uid, name and avatar
        // plus the user's own uid and avatar, with the username used when the nickname is null or
        // empty.
        scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", friends.get(position).getUid());  //对方人的id
                bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));  //自己的id
                bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));  //自己的头像地址
                String realName = friends.get(position).getNickname();
                if (realName == null || realName.equals("")) {
                    realName = friends.get(position).getUsername();
                }
                bundle.putString("realName", realName);  //对方人的昵称，昵称为空时用用户名
                bundle.putString("realAvatar", friends.get(position).getAvatar());  //对方人的头像
                startActivity(ChatActivity.class, bundle);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Setting start here and passing initStart true both reset the offset to 0.
                start = 0;
                http(true,true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Keeps the current offset so the next 10 matches are appended.
                http(true,false);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyFriendSearchActivity.class;
    }
}
