/*
 * Shows the signed-in user's friend list in pages of 10, lets the user open a chat with a friend
 * by tapping and remove one by long-pressing, and reloads the list when broadcasts say the friend
 * list changed. The http method posts the current offset in start, merges the result into friends
 * and moves start to the list size, so pull-up continues where the last page ended and pull-down
 * or onResume reset start to 0 first. A broadcast receiver is registered in onResume and
 * unregistered in onPause, and an event listener is registered in initData and unregistered in
 * onDestroy; each must stay paired with its opposite call.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyFriendListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetFriends;
import com.zaltetia.android.ipolice.http.entity.DelFriendReq;
import com.zaltetia.android.ipolice.http.entity.GetFriendsReq;
import com.zaltetia.android.ipolice.http.entity.GetFriendsResp;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.PopWindowBottom;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.Platform;
import com.galvovex.im.service.EventService;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.galvovex.imc.chatuidemo.db.InviteMessgeDao;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class MyFriendListActivity extends BaseActivity {

    private ImageButton ibBack;
    private ImageButton ibFriend;
    private Button btnFriendSearch;
    private Button btnFriendMessage;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollListView scrollListView;
    /**
     * Shared by the adapter, the item click handlers and the delete callback; it stays null until
     * the first successful load, so the click handlers only run once rows exist.
     */
    private List<GetFriends> friends;  //数据源
    /**
     * Offset sent as the request's start; after each successful load it equals friends.size(), and
     * 0 means the next response replaces the list instead of appending.
     */
    private int start;  //获取从第几条开始
    private MyFriendListAdapter myFriendListAdapter;  //自定义的Adapter
    private ProgressHttpDialog progressHttpDialog;   //加载动画对话框
    private ImageView ivPoint;   //点的图标
    private InviteMessgeDao inviteMessgeDao;   //数据库
    /**
     * A new instance is created on every onResume and unregistered in onPause, so only one
     * registration is live while the screen is in front.
     */
    private LocalMessageReceiver localMessageReceiver;   //广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class takes the layout id together with the saved state, and views must exist
        // before initViews looks them up.
        super.onCreate(savedInstanceState, R.layout.activity_my_friend_list);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        // The DAO is created here but is not read anywhere in this activity.
        inviteMessgeDao = new InviteMessgeDao(this);
        start = 0;  //初始化值
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_title_back);
        ibFriend = findView(R.id.ib_police_map);
        btnFriendSearch = findView(R.id.btn_friend_search);
        btnFriendMessage = findView(R.id.btn_friend_message);
        ivPoint = findView(R.id.iv_my_friend_point);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);  //上拉加载，下拉刷新
        scrollListView = findView(R.id.lv_my_friend_list);
    }

    @Override
    public void initData(Intent intent) {

        // The listener added here is removed in onDestroy; without that the event service would
        // keep a reference to this finished activity.
        EventService eventService=Platform.getInstance().getContext().getService(EventService.class.getName());
        eventService.registerListener(friendAgreedListener);

    }

    /**
     * 获取好友列表数据
     */
    private void http(final boolean pullToRefresh) {
        // Token and uid come from the app's shared values on every call, so a logged-out or
        // changed user is picked up without restarting the screen.
        GetFriendsReq getFriendsReq = new GetFriendsReq();
        getFriendsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getFriendsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        // Offset and page size go as strings, for example start 0 and limit 10 for the first page,
        // then start 10 after ten rows have been loaded.
        getFriendsReq.setStart("" + start);
        getFriendsReq.setLimit("10");
        MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=getFriends", RequestParamsUtil.postCondition(getFriendsReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Pull-triggered loads already show the pull view's own indicator, so the dialog
                // is shown only for other calls; onFinish hides the matching one.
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
                        // The first response creates the list; later, a response with start 0
                        // clears it so a refresh does not duplicate rows, while any other start
                        // appends the next page.
                        if (friends == null) {
                            friends = new ArrayList<GetFriends>();
                        } else {
                            if (start == 0) {
                                friends.clear();
                            }
                        }

                        friends.addAll(getFriendsResp.getData());
                        // Example: 10 rows then 7 more leave start at 17, so the next pull-up asks
                        // for rows from 17 onward.
                        start = friends.size();
                        // The adapter is built once over the same list object, so later loads only
                        // need notifyDataSetChanged instead of a new adapter.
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
                // Ends whichever indicator onStart chose; onRefreshComplete is also needed when
                // the load came from onResume or the receiver, not only from a pull.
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
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyAddFriendActivity.class);
            }
        });
        btnFriendSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyFriendSearchActivity.class);
            }
        });
        btnFriendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the pending-request flag that onResume reads, so the dot next to this
                // button stays hidden after the user has opened the new-friend messages.
                MyApplication.getPreferenceHelper().putBoolean("shared_message_type_req", false);
                startActivity(NewFriendsMsgActivity.class);
            }
        });

        //发起会话
        scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The list position indexes directly into friends, which works because the adapter
                // is backed by this same list.
                bundle.putString("userId", friends.get(position).getUid());  //对方人的id
                bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));  //自己的id
                bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));  //自己的头像地址
                String realName = friends.get(position).getNickname();
                // A nickname that is null or empty falls back to the username, so the chat title
                // is never blank when a username exists.
                if (realName == null || realName.equals("")) {
                    realName = friends.get(position).getUsername();
                }
                bundle.putString("realName", realName);  //对方人的昵称，昵称为空时用用户名
                bundle.putString("realAvatar", friends.get(position).getAvatar());  //对方人的头像
                startActivity(ChatActivity.class, bundle);
            }
        });

        //删除好友
        scrollListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
                // The popup is built anew on each long press; its callback sends the delete for
                // the friend at the pressed index.
                PopWindowBottom popWindowBottom = new PopWindowBottom(activity,"5");
                popWindowBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
                    @Override
                    public void setCallBack(int action) {
                        //确定删除好友
                        DelFriendReq delFriendReq = new DelFriendReq();
                        delFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        delFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        delFriendReq.setFuid(friends.get(index).getUid());
                        // The delete request carries the friend's uid as fuid, alongside the
                        // user's own token and uid.
                        MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=delFriend", RequestParamsUtil.postCondition(delFriendReq), new HttpHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                progressHttpDialog.visible();
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                showToast("删除好友成功");
                                // On success the row is removed locally rather than reloading the
                                // page from the server.
                                friends.remove(index);
                                myFriendListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(int statusCode, String errStr, Throwable throwable) {
                                super.onFailure(statusCode, errStr, throwable);
                                if (!TextUtils.isEmpty(errStr)) {
                                    // A failed delete may carry a JSON body in errStr; its error
                                    // field, if present, is shown to the user.
                                    CommonResponse commonResponse = JSON.parseObject(errStr, CommonResponse.class);
                                    if (commonResponse != null && commonResponse.getError() != null) {
                                        showToast(commonResponse.getError());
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
                }).showView(scrollListView);
                // Returning true consumes the long press, so the item click that opens a chat does
                // not also fire.
                return true;
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting start to 0 makes onSuccess clear the list before adding the first page
                // again.
                start = 0;
                http(true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps start as left by the last load, so it fetches the next page of 10.
                http(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and adapter are cleared before reloading from offset 0; adapter is non-null
        // whenever friends is, because both are first set in the same success branch.
        start = 0;  //初始化值
        if (friends != null) {
            friends.clear();
            myFriendListAdapter.notifyDataSetChanged();
        }
        http(true);
        // Opening this screen clears the accept/delete flag, the same flag the receiver clears
        // after reloading.
        MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del", false);
        // The dot shows while the pending-request flag is set; the message button clears it.
        if (MyApplication.getPreferenceHelper().getBoolean("shared_message_type_req", false)) {
            ivPoint.setVisibility(View.VISIBLE);
        } else {
            ivPoint.setVisibility(View.GONE);
        }
        localMessageReceiver = new LocalMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Accept and delete actions trigger a reload from offset 0 in the receiver; the request
        // action only shows the dot.
        intentFilter.addAction("message_receiver_action_acceptFriend");
        intentFilter.addAction("message_receiver_action_delFriend");
        intentFilter.addAction("message_receiver_action_reqFriend");
        registerReceiver(localMessageReceiver, intentFilter);
    }

    @Override
    public Class<?> getClazz() {
        return MyFriendListActivity.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so broadcasts are handled only while
        // the screen is in the foreground.
        unregisterReceiver(localMessageReceiver);
    }

    /**
     * Removes the listener added in initData before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        ((EventService) Platform.getInstance().getContext().getService(EventService.class.getName())).unregisterListener(friendAgreedListener);
        super.onDestroy();
    }

    /**
     * 接收自定义的消息广播
     */
    private class LocalMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any action other than the request one is handled as a friend being accepted or
            // removed, so the whole list reloads from offset 0.
            if (action.equals("message_receiver_action_reqFriend")) {
                ivPoint.setVisibility(View.VISIBLE);
            } else {
                showToast("有人同意添加你为好友或删除你为好友!");
                start = 0;
                http(true);
                MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del", false);
            }
        }
    }

    /**
     * Registered with the event service for the friend-agreed event; when it fires, onEvent only
     * shows a toast and does not reload the list.
     */
    private EventListener friendAgreedListener = new EventListener(){

        @Override
        public int getEventNotified() {
            // 好友同意事件
            return Event.FRIEND_AGREED;
        }

        @Override
        public void onEvent(Event evt) {
            showToast("hahaha");

        }

    };
}
