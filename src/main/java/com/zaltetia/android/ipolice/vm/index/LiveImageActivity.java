/*
 * Shows a paged, pull-to-refresh list of image posts from one channel: either the shared feed or,
 * when a user id comes in the intent, that user's history. initData reads the intent and sets the
 * title and edit button. onResume resets the offset and loads the first page each time the screen
 * returns. http builds the request from the current offset and merges the reply into one list that
 * the adapter shares, so start is both the next page offset and the count of loaded items.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.LiveImageAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.LiveImage;
import com.zaltetia.android.ipolice.http.entity.GetBarbarismResp;
import com.zaltetia.android.ipolice.http.entity.GetThreadsReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:实景秀图
 */
public class LiveImageActivity extends BaseActivity {

    private ImageButton ibTitleBack, ibTitleEdit;
    private TextView tvTitle;
    private ScrollListView lvBarbarism;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ProgressHttpDialog progressHttpDialog;

    private List<LiveImage> liveImageList;
    private LiveImageAdapter liveImageAdapter;
    /**
     * Offset sent with the next request. After every successful load it equals the number of items
     * held.
     */
    private int start;

    /**
     * Non-null switches the screen into history mode for that user: a different endpoint, the uid
     * override and a hidden edit button.
     */
    private String uid;

    @Override
    public Class<?> getClazz() {
        return LiveImageActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_business_barbarism);
    }

    @Override
    public void initBoot() {
        start = 0;
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_barbarism_back);
        tvTitle = findView(R.id.tv_title);
        ibTitleEdit = findView(R.id.ib_barbarism_edit);
        lvBarbarism = findView(R.id.lv_barbarism_report);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
    }

    @Override
    public void initData(Intent intent) {
        uid = intent.getStringExtra("intent_extra_curru_id");
        tvTitle.setText(uid == null ? "实景秀图" : "历史记录");
        ibTitleEdit.setVisibility(uid == null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * pullToRefresh chooses the busy indicator: the list's refresh header when true, the progress
     * dialog when false.
     */
    private void http(final boolean pullToRefresh) {
        GetThreadsReq getThreadsReq = new GetThreadsReq();
        getThreadsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadsReq.setCid("channel_uncivilized");
        // The logged-in uid is sent by default and replaced by the history user's id when one was
        // passed in. The token stays the logged-in user's.
        if (uid != null) {
            getThreadsReq.setUid(uid);
        }
        getThreadsReq.setStart(start + "");
        // Pages hold up to 10 items, and only posts with images and details are requested.
        getThreadsReq.setLimit("10");
        getThreadsReq.setHasImage("1");
        getThreadsReq.setHasDetail("1");
        MyApplication.getHttpClient().sendPost(uid == null ? "https://api.portal.example/api/getData?module=cms&method=getThreads" : "https://api.portal.example/api/getData?module=cms&method=findMyThreads", RequestParamsUtil.postCondition(getThreadsReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!pullToRefresh) {
                    progressHttpDialog.visible();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (isNotEmpty(result)) {
                    GetBarbarismResp getBarbarismResp = parseObject(result, GetBarbarismResp.class);
                    if (getBarbarismResp != null && getBarbarismResp.getData() != null) {
                        if (liveImageList == null) {
                            liveImageList = new ArrayList<LiveImage>();
                        } else if (start == 0) {
                            liveImageList.clear();
                        }
                        liveImageList.addAll(getBarbarismResp.getData());
                        start = liveImageList.size();
                        // The adapter is built once around liveImageList and afterwards only
                        // notified, so the list must be changed in place, not replaced.
                        if (liveImageAdapter == null) {
                            liveImageAdapter = new LiveImageAdapter(activity, liveImageList);
                            liveImageAdapter.setUid(uid);
                            lvBarbarism.setAdapter(liveImageAdapter);
                        } else {
                            liveImageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                super.onFailure(statusCode, response, error);
                if (!TextUtils.isEmpty(response)) {
                    CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                    // A server error is shown only if it is at most 20 characters. Longer or
                    // missing messages are dropped without a toast.
                    if (commonResponse != null && commonResponse.getError() != null && commonResponse.getError().length() <= 20) {
                        showToast(commonResponse.getError());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Mirrors onStart, so whichever indicator was shown is the one closed, after
                // success and failure alike.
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
        ibTitleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a session, so a guest goes to the login screen instead.
                if (MyApplication.isLoggedIn()) {
                    startActivity(LiveImageEditActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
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
                http(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting start here makes every return to the screen, for instance from the edit
        // screen, reload from the first page.
        start = 0;
        http(true);
    }
}
