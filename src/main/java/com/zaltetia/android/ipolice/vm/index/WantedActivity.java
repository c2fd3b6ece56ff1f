/*
 * Shows the wanted-notice list in pages of 10 and opens a detail screen for a tapped entry. Each
 * call to http builds a fresh request from the shared offset start, and onSuccess merges the page
 * into getThreadList and sets start to its size. The first load shows a blocking dialog. Pull-down
 * resets start to 0 so the list is replaced, and pull-up appends from the current offset.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IndexClueAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetThreads;
import com.zaltetia.android.ipolice.http.entity.GetThreadsReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：网上通缉
 */
public class WantedActivity extends BaseActivity {

    /**
     * Offset of the next page; after two loads of 10 items it is 20, and 0 makes the next success
     * clear the list first.
     */
    private int start;

    private IndexClueAdapter indexClueAdapter;
    /**
     * Created on the first success and reused after that; the adapter holds this same instance, so
     * clearing and adding here changes what it shows.
     */
    private List<GetThreads> getThreadList;

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollListView lvClueList;

    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_business_wanted);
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
        lvClueList = findView(R.id.lv_clue_list);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("网上通缉");
        http(false);
    }

    /**
     * 分页加载通缉列表
     */
    private void http(final boolean pulltorefresh) {
        GetThreadsReq getThreadsReq = new GetThreadsReq();
        getThreadsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        // Fixed channel and image flag; the detail screen sends the same channel id.
        getThreadsReq.setCid("channel_wanted");
        getThreadsReq.setStart(start + "");
        getThreadsReq.setLimit("10");
        getThreadsReq.setHasImage("1");
        MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=cms&method=getThreads", RequestParamsUtil.postCondition(getThreadsReq), new HttpHandler() {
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
                    GetThreadsResp getThreadsResp = parseObject(response, GetThreadsResp.class);
                    // A missing data field is skipped and start stays unchanged, so the same page
                    // is requested next time.
                    if (getThreadsResp != null && getThreadsResp.getData() != null) {
                        if (getThreadList == null) {
                            getThreadList = new ArrayList<GetThreads>();
                        } else if (start == 0) {
                            getThreadList.clear();
                        }
                        getThreadList.addAll(getThreadsResp.getData());
                        // Set from the list size, so a short page of 4 after 10 items gives start
                        // 14.
                        start = getThreadList.size();
                        if (indexClueAdapter == null) {
                            indexClueAdapter = new IndexClueAdapter(activity, getThreadList);
                            lvClueList.setAdapter(indexClueAdapter);
                        } else {
                            // The adapter's list already holds the new items; this call only
                            // signals the view to rebuild from it.
                            indexClueAdapter.notifyDataSetInvalidated();
                        }
                    }
                }
            }

            @Override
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
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvClueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped item's id under the key WantedInfoActivity reads to load that
                // notice.
                bundle.putString("intent_extra_news_tid", getThreadList.get(position).getTid());
                startActivity(WantedInfoActivity.class, bundle);
            }
        });


        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting first makes onSuccess clear the old rows before adding page one.
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Keeps start, so the next page is appended.
                http(true);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return WantedActivity.class;
    }
}
