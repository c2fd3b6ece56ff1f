/*
 * Shows the user's total credit points and a paged history of credit changes. initData starts the
 * first getCreditLogs call and formats the total taken from the intent extra
 * intent_extra_all_integral, using 亿 or 万 units above set thresholds. The history uses an offset
 * scheme: start is the number of rows held, a pull-down resets it to 0 so the reply replaces the
 * list, and a pull-up appends. Two text links open IndexIntegralActivity and a WebViewActivity
 * that shows the rules page.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyIntegralAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.constant.Constant;
import com.zaltetia.android.ipolice.entity.GetCreditLogs;
import com.zaltetia.android.ipolice.http.entity.GetCreditLogsReq;
import com.zaltetia.android.ipolice.http.entity.GetCreditLogsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.IntegralUtil;
import com.zaltetia.android.ipolice.vm.index.WebViewActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的积分详情
 */
public class MyIntegralActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageButton ibBack;
    private TextView tvSumIntegral;
    private TextView tvIntegralStore;
    private TextView tvIntegralRule;
    private ScrollListView lvIntegralList;
    /**
     * Backing list of the adapter. After the adapter is built, this list is changed in place.
     */
    private List<GetCreditLogs> getCreditLogses;
    private MyIntegralAdapter myIntegralAdapter;
    /**
     * Raw total from the launching intent; it is shown as-is when below 10000.
     */
    private String integral;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private int start;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_integral);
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
        tvSumIntegral = findView(R.id.tv_my_sum_integral);
        tvIntegralStore = findView(R.id.tv_integral_store);
        tvIntegralRule = findView(R.id.tv_integral_rule);
        lvIntegralList = findView(R.id.lv_integral_list);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
    }

    @Override
    public void initData(final Intent intent) {
        tvTitle.setText("我的积分");
        http(false);
        integral = getIntent().getStringExtra("intent_extra_all_integral");
        // The extra must hold a numeric string, because the thresholds below are compared against
        // its double value.
        double credit = Double.valueOf(integral.toString());
        double value;
        // Values from 100000000 up are passed with 100000000 to IntegralUtil.percentage and given
        // the 亿 suffix; for example 250000000 takes this branch.
        if (credit >= 100000000) {
            value = IntegralUtil.percentage(credit, 100000000);
            tvSumIntegral.setText(value + "亿");
        } else if (credit >= 10000) {
            value = IntegralUtil.percentage(credit, 10000);
            tvSumIntegral.setText(value + "万");
        } else {
            // Below 10000 the original string is shown unchanged, so it keeps its own formatting
            // rather than the double's.
            tvSumIntegral.setText(integral);
        }
    }

    /**
     * 方法名:http
     * 描述:getCreditLogs接口的访问
     */
    private void http(final boolean pullToRefresh) {
        final GetCreditLogsReq getCreditLogsReq = new GetCreditLogsReq();
        getCreditLogsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getCreditLogsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        // start is the count of rows already held, for example "20" after two replies of 10 rows
        // each.
        getCreditLogsReq.setStart("" + start);
        getCreditLogsReq.setLimit("" + Constant.APP_LIMIT);
        MyApplication.getHttpClient().sendPost("https://api.service-portal.example/api/getData?module=creditService&method=getCreditLogs", RequestParamsUtil.postCondition(getCreditLogsReq),
                new HttpHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A pull gesture already shows its own indicator, so the blocking dialog
                        // is used only for the first load.
                        if (!pullToRefresh) {
                            progressHttpDialog.visible();
                        }
                    }

                    @Override
                    public void onSuccess(final String response) {
                        super.onSuccess(response);
                        if (isNotEmpty(response)) {
                            final GetCreditLogsResp getCreditLogsResp = parseObject(response, GetCreditLogsResp.class);
                            if (getCreditLogsResp != null) {
                                if (getCreditLogses == null) {
                                    getCreditLogses = new ArrayList<GetCreditLogs>();
                                } else {
                                    // A start of 0 when the reply arrives marks a pull-down
                                    // refresh, so old rows are cleared before the page is added.
                                    if (start == 0) {
                                        getCreditLogses.clear();
                                    }
                                }
                                getCreditLogses.addAll(getCreditLogsResp.getData());
                                // The next offset equals the number of rows held, so a short final
                                // page still leaves start aligned with the server offset.
                                start = getCreditLogses.size();
                                // Created once; later pages only notify it, since it holds this
                                // same list object.
                                if (myIntegralAdapter == null) {
                                    myIntegralAdapter = new MyIntegralAdapter(activity, getCreditLogses);
                                    lvIntegralList.setAdapter(myIntegralAdapter);
                                } else {
                                    myIntegralAdapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes whichever indicator onStart used, whatever the outcome of the
                        // reply.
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
            public void onClick(final View view) {
                finish();
            }
        });
        tvIntegralStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(IndexIntegralActivity.class);
            }
        });
        tvIntegralRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Bundle bundle = new Bundle();
                // The rules page address and its title are handed to WebViewActivity as extras.
                bundle.putString("intent_extra_ads_url", "http://m.service-portal.example/creditrules.html");
                bundle.putString("intent_extra_ads_title", "积分规则介绍");
                startActivity(WebViewActivity.class, bundle);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Resetting start to 0 requests the first page and makes the reply replace the
                // list.
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Keeps start as it is, so the reply is appended after the rows already shown.
                http(true);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyIntegralActivity.class;
    }
}
