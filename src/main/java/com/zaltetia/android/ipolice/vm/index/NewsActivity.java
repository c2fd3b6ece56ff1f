/*
 * Shows news as swipeable tabs, one per channel returned by the server. initData either loads the
 * channel list at once or, with no network, shows a no-network view whose callback retries the
 * load. A successful reply builds parallel lists of titles and NewsFragment instances, each
 * fragment getting its channel id as an argument. These lists are then bound to the pager and tab
 * strip. A broadcast receiver, registered in onResume and removed in onDestroy, closes the screen
 * when the matching action is sent.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.trinea.android.common.base.CommonFragmentActivity;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.PagerTabAdapter;
import com.zaltetia.android.ipolice.http.entity.GetChannelsReq;
import com.zaltetia.android.ipolice.http.entity.GetChannelsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.NoNetView;
import com.zaltetia.android.ipolice.widget.PagerSlidingTabStrip;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends CommonFragmentActivity {

    private ImageButton ibBack;
    private TextView tvTitle;
    private ViewPager vpNews;
    private PagerTabAdapter pagerTabAdapter;
    private ProgressHttpDialog progressHttpDialog;
    private NoNetView noNetView;
    /**
     * titles and fragments are filled in lockstep, so index i of each belongs to the same channel.
     * The adapter is given both lists.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private PagerSlidingTabStrip ptNews;

    @Override
    public Class<?> getClazz() {
        return NewsActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_news);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        noNetView = new NoNetView(this);
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        ptNews = findView(R.id.pt_news);
        vpNews = findView(R.id.vp_news_list);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("新闻资讯");
        if (!hasNetWork()) {
            noNetView.visible();
            // The retry callback starts the request before hiding this view, so the progress
            // dialog shown by http takes its place.
            noNetView.setCallBack(new NoNetView.NoNetCallBack() {
                @Override
                public void setNoNewOk() {
                    http();
                    noNetView.gone();
                }
            });
        } else {
            http();
        }
    }

    private void http() {
        GetChannelsReq getChannelsReq = new GetChannelsReq();
        getChannelsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getChannelsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        MyApplication.getHttpClient().sendPost("https://api.portal.example/api/getData?module=cms&method=getChannels", RequestParamsUtil.postCondition(getChannelsReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (isNotEmpty(result)) {
                    GetChannelsResp getChannelsResp = parseObject(result, GetChannelsResp.class);
                    if (getChannelsResp != null) {
                        titles = new ArrayList<String>();
                        fragments = new ArrayList<Fragment>();
                        // A channel with an empty name is skipped entirely, fragment included, so
                        // no tab lacks a title. Example: with three channels where the second has
                        // no name, there are two tabs, carrying the first and third cid.
                        for (int i = 0; i < getChannelsResp.getData().size(); i++) {
                            if (isNotEmpty(getChannelsResp.getData().get(i).getName())) {
                                titles.add(getChannelsResp.getData().get(i).getName());
                                NewsFragment fragment = new NewsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("intent_extra_news_cid", getChannelsResp.getData().get(i).getCid());
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                        }
                        // Each successful reply builds a new adapter and fragment set that
                        // replaces any earlier one on the pager.
                        pagerTabAdapter = new PagerTabAdapter(getSupportFragmentManager(), titles, fragments);
                        vpNews.setAdapter(pagerTabAdapter);
                        ptNews.setViewPager(vpNews);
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

    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishxx");
        // The receiver stays registered through pause, so the broadcast can close this screen even
        // while it is in the background.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with the registered action finishes the screen. Its extras are ignored.
            finish();
        }
    };

}
