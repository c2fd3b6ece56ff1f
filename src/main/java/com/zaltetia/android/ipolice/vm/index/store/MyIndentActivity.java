/*
 * Lists the user's orders page by page, with pull-to-refresh. initData sets the title and makes
 * the first getOrders call. http builds each request from the stored token and uid plus the paging
 * offset start and Constant.APP_LIMIT, and its handler merges the reply into getOrdersList and the
 * adapter. A pull-down resets start to 0 so the next reply replaces the list, while a pull-up
 * keeps start so the reply is appended. Tapping an order opens ProductInfoActivity with that
 * order's gid.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyIndentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.constant.Constant;
import com.zaltetia.android.ipolice.entity.GetOrders;
import com.zaltetia.android.ipolice.http.entity.GetOrdersReq;
import com.zaltetia.android.ipolice.http.entity.GetOrdersResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的订单
 */
public class MyIndentActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvTitle;
    private ScrollListView lvMyIndent;
    private List<GetOrders> getOrdersList;
    private MyIndentAdapter myIndentAdapter;
    private ProgressHttpDialog progressHttpDialog;
    private PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Offset of the next page. After each reply it equals the number of orders held: 10 after a
     * first reply of 10 entries, so the next pull-up asks from 10.
     */
    private int start;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_indent_list);
    }

    @Override
    public void initBoot() {
        // http reads both start and this dialog, so they must exist before its first call in
        // initData.
        start = 0;
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_other_title_title);
        ibBack = findView(R.id.ib_other_title_back);
        lvMyIndent = findView(R.id.lv_my_indent_list);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
    }

    @Override
    public void initData(final Intent intent) {
        tvTitle.setText("兑换记录");
        // Passing false makes the first load show the blocking progress dialog instead of the
        // pull-to-refresh indicator.
        http(false);
    }

    /**
     * 方法名:http
     * 描述:getOrders接口的访问
     *
     * @param pulltorefresh 下拉刷新
     */
    private void http(final boolean pulltorefresh) {
        final GetOrdersReq getOrdersReq = new GetOrdersReq();
        getOrdersReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getOrdersReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        // start is read when the request is built, so a pull-down must reset it before calling
        // http.
        getOrdersReq.setStart("" + start);
        getOrdersReq.setLimit("" + Constant.APP_LIMIT);
        MyApplication.getHttpClient().sendPost("https://api.service-portal.example/api/getData?module=shopService&method=getOrders", RequestParamsUtil.postCondition(getOrdersReq),
                new HttpHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A pull gesture already shows its own indicator, so the dialog is used
                        // only for loads that are not pulls; onFinish closes whichever one was
                        // used.
                        if (!pulltorefresh) {
                            progressHttpDialog.visible();
                        }
                    }

                    @Override
                    public void onSuccess(final String response) {
                        super.onSuccess(response);
                        if (isNotEmpty(response)) {
                            final GetOrdersResp getOrdersResp = parseObject(response, GetOrdersResp.class);
                            if (getOrdersResp != null) {
                                // start is read again when the reply arrives. A value of 0 means a
                                // fresh load, so old rows are dropped before the new page is
                                // added; any other value appends.
                                if (getOrdersList == null) {
                                    getOrdersList = new ArrayList<GetOrders>();
                                } else {
                                    if (start == 0) {
                                        getOrdersList.clear();
                                    }
                                }
                                getOrdersList.addAll(getOrdersResp.getData());
                                // The next offset is the list size: 10 rows held plus 10 new gives
                                // 20. This keeps paging aligned even when a page returns fewer
                                // rows than the limit.
                                start = getOrdersList.size();
                                // The adapter is created once over getOrdersList and after that is
                                // only notified, so the list object has to be changed in place and
                                // never reassigned.
                                if (myIndentAdapter == null) {
                                    myIndentAdapter = new MyIndentAdapter(activity, getOrdersList);
                                    lvMyIndent.setAdapter(myIndentAdapter);
                                } else {
                                    myIndentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (pulltorefresh) {
                            // Ends the pull indicator whether or not the reply was usable.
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
            public void onClick(final View view) {
                finish();
            }
        });
        lvMyIndent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final Bundle bundle = new Bundle();
                // position indexes getOrdersList, the same list the adapter is built on.
                bundle.putString("intent_extra_counsel_gid", getOrdersList.get(position).getGid());
                startActivity(ProductInfoActivity.class, bundle);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Resetting start to 0 both requests the first page and makes the reply clear the
                // list.
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Keeps the current start, so the next page is appended after the rows already
                // shown.
                http(true);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyIndentActivity.class;
    }
}
