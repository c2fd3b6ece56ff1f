/*
 * Runs a keyword search over service guides and shows the results as a paged list that grows with
 * each pull-up. The entered keyword goes to http(), which posts it with an offset and a page size
 * of 10. The response is appended to getGuides, and the same list backs the adapter. The start
 * field holds the offset for the next request and is reset whenever a new search or a pull-down
 * begins. initViews must run before initData and initEvents, since both use the views it finds.
 * Tapping a row opens ProcedureInfoAty with that guide's id.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.CounselLVAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetGuides;
import com.zaltetia.android.ipolice.http.entity.SearchGuidesReq;
import com.zaltetia.android.ipolice.http.entity.SearchGuidesResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CounselSearchActivity extends BaseActivity
{
    private ImageButton ibTitleBack;
    private ImageButton ibSearch;
    private EditText etSearch;
    private ImageButton ibCounselSearch;
    /**
     * Offset sent as the request's start. After each response it equals the number of guides held,
     * so the next page begins after the last one shown.
     */
    private int start;// 起始位置
    private PullToRefreshScrollView pullToRefreshScrollView;// 下拉刷新
    private ScrollListView lvCounsel;
    private CounselLVAdapter counselLVAdapter;
    /**
     * Shared with counselLVAdapter by reference, so it is changed in place and never replaced once
     * created; this keeps notifyDataSetChanged in step with the data.
     */
    private List<GetGuides> getGuides;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout's ids are named for video search; initData changes their look for this
        // screen.
        super.onCreate(savedInstanceState, R.layout.activity_surrond_video_search);
    }

    @Override
    public void initBoot()
    {
        progressHttpDialog = new ProgressHttpDialog(activity);
        // The first request always starts from the beginning.
        start = 0;
    }

    @Override
    public void initViews()
    {
        ibTitleBack = findView(R.id.ib_video_back);
        ibSearch = findView(R.id.ib_video_search);
        etSearch = findView(R.id.et_video_search);
        ibCounselSearch = findView(R.id.ib_video_map);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
        lvCounsel = findView(R.id.lv_video_surround_list);
    }

    @Override
    public void initData(Intent intent)
    {
        // The separate search button is hidden, and the right-hand button, given the counsel
        // search icon in the next lines, triggers the search instead.
        ibSearch.setVisibility(View.GONE);
        etSearch.setHint("请输入关键字");
        ibCounselSearch.setImageResource(R.mipmap.counsel_search);
    }

    /**
     * pullToRefresh picks which busy indicator is used: the pull widget's own indicator when true,
     * the dialog when false. initStart makes the request fetch the first page and, on success,
     * replace the list rather than append to it.
     */
    private void http(final boolean pullToRefresh, final boolean initStart)
    {
        if (isEmpty(etSearch.getText()))
        {
            showToast("请输入搜索关键字！");
            // Ends any pull gesture in progress; without this, an empty-keyword pull would leave
            // the refresh indicator spinning.
            pullToRefreshScrollView.onRefreshComplete();
            return;
        }
        if (initStart)
            start = 0;
        SearchGuidesReq searchGuidesReq = new SearchGuidesReq();
        searchGuidesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        searchGuidesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        // The devid extra comes from the Intent that opened this screen and is passed on
        // unchanged.
        searchGuidesReq.setDevid(getIntent().getStringExtra("intent_extra_devid"));
        searchGuidesReq.setKeyword(etSearch.getText().toString());
        searchGuidesReq.setStart(start + "");
        searchGuidesReq.setLimit("10");
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=businessService&method=searchGuides", RequestParamsUtil.postCondition(searchGuidesReq), new HttpHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                if (!pullToRefresh)
                    progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String response)
            {
                super.onSuccess(response);
                if (isNotEmpty(response))
                {
                    SearchGuidesResp searchGuidesResp = parseObject(response, SearchGuidesResp.class);
                    if (searchGuidesResp != null)
                    {
                        // start is 0 only for a first-page request, so this clears old results for
                        // a new search and keeps them when loading more.
                        if (getGuides == null)
                            getGuides = new ArrayList<>();
                        else if (start == 0)
                            getGuides.clear();
                        if (searchGuidesResp.getData() != null)
                            getGuides.addAll(searchGuidesResp.getData());
                        // Example: a first page of 10 sets start to 10. A further page of 7 makes
                        // it 17, which is the offset the next pull-up sends.
                        start = getGuides.size();
                        // An empty page also shows this toast when loading more, once no further
                        // results remain.
                        if (isEmpty(searchGuidesResp.getData()))
                            showToast("没有搜索结果");
                        if (counselLVAdapter == null)
                        {
                            counselLVAdapter = new CounselLVAdapter(activity, getGuides);
                            lvCounsel.setAdapter(counselLVAdapter);
                        }
                        else
                            counselLVAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Hides whichever indicator onStart showed for this request.
                if (pullToRefresh)
                    pullToRefreshScrollView.onRefreshComplete();
                else
                    progressHttpDialog.gone();
            }

        });
    }

    @Override
    public void initEvents()
    {
        ibTitleBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ibCounselSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                http(false, true);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)// 下拉刷新
            {
                http(true, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)// 上拉加载更多
            {
                http(true, false);
            }
        });
        lvCounsel.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // The row position indexes getGuides directly, because the adapter was built on
                // that same list.
                bundle.putString("intent_extra_counsel_id", getGuides.get(position).getId());
                startActivity(ProcedureInfoAty.class, bundle);
            }
        });
    }

    @Override
    public Class<?> getClazz()
    {
        return CounselSearchActivity.class;
    }
}
