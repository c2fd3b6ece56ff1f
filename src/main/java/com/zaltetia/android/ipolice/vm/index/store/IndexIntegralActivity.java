/*
 * Main points-mall screen: shows the user's credit total, a paged grid of goods, and links to the
 * credit detail, exchange record and search screens. Goods load through http, which reuses one
 * GetGoodsReq field, so a credit-price filter set by the checkbox stays in effect across pull-down
 * and pull-up paging until it is cleared or the request is rebuilt. start and getGoodses work as
 * on the search screen: a response at offset zero replaces the list, later ones append. Credits
 * are fetched on every onResume into getCredits, which the filter and the credit-detail link both
 * read.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ProductGVAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetCredits;
import com.zaltetia.android.ipolice.entity.GetGoods;
import com.zaltetia.android.ipolice.http.entity.GetCreditsReq;
import com.zaltetia.android.ipolice.http.entity.GetCreditsResp;
import com.zaltetia.android.ipolice.http.entity.GetGoodsReq;
import com.zaltetia.android.ipolice.http.entity.GetGoodsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.IntegralUtil;
import com.zaltetia.android.ipolice.widget.NoNetView;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:       IndexIntegralActivity
 * Description: 主界面 ：积分商城界面
 */
public class IndexIntegralActivity extends BaseActivity {
    // 返回键
    private ImageButton ibTitleBack;
    // 标题:积分商城
    private TextView tvTitle;

    // 总积分数量
    private TextView tvSumIntegral;
    // 我的积分 布局
    private LinearLayout llMyIntegral;
    // 兑换记录
    private TextView tvMyRecord;
    // 可兑换商品
    private CheckBox cbGetGoods;
    // 搜索框
    private RelativeLayout rlSearchBox;
    // 滑动控件
    private PullToRefreshScrollView pullToRefreshScrollView;
    // GridView控件
    private ScrollGridView gvProductList;
    // 起始行数
    private int start;
    // 加载 Dialog
    private ProgressHttpDialog progressHttpDialog;
    // 商品列表适配器
    private ProductGVAdapter productGVAdapter;
    // 商品列表信息
    private List<GetGoods> getGoodses;
    // 积分实体类
    private GetCredits getCredits;
    // 获取商品信息 Req
    private GetGoodsReq getGoodsReq = new GetGoodsReq();
    // 无网络显示界面
    private NoNetView noNetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_index_integral);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start = 0;
        noNetView=new NoNetView(this);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvSumIntegral = findView(R.id.tv_sum_integral);
        llMyIntegral = findView(R.id.ll_store_my_integral);
        tvMyRecord = findView(R.id.tv_my_record);
        cbGetGoods = findView(R.id.cb_store_pitch);
        rlSearchBox = findView(R.id.rl_search_box);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
        gvProductList = findView(R.id.gv_product_list);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("积分商城");
        // Without a network the first load waits for the no-network view's callback, which builds
        // a fresh request, loads and hides the view; otherwise loading starts at once.
        if (!hasNetWork()) {
            noNetView.visible();
            noNetView.setCallBack(new NoNetView.NoNetCallBack() {
                @Override
                public void setNoNewOk() {
                    // A new request object drops any creditprice filter left on the old one.
                    getGoodsReq = new GetGoodsReq();
                    http(false);
                    noNetView.gone();
                }
            });
        } else {
            getGoodsReq = new GetGoodsReq();
            http(false);
        }
    }

    /**
     * 获取商品信息 http
     */
    private void http(final boolean pullToRefresh) {
        // Only credentials and paging are set here; any creditprice set earlier on this shared
        // request is sent again.
        getGoodsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getGoodsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getGoodsReq.setStart("" + start);
        // Example: after two full pages start is 20, so the body carries start 20 and limit 10.
        getGoodsReq.setLimit("10");

        MyApplication.getHttpClient().sendPost("https://api.backend.example/api/getData?module=shopService&method=getGoods", RequestParamsUtil.postCondition(getGoodsReq), new HttpHandler() {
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
                    GetGoodsResp getGoodsResp = parseObject(response, GetGoodsResp.class);
                    if (getGoodsResp != null) {
                        // Offset 0 clears an existing list and any other offset appends; start
                        // then becomes the new list size, ready for the next page.
                        if (getGoodses == null) {
                            getGoodses = new ArrayList<GetGoods>();
                        } else if (start == 0) {
                            getGoodses.clear();
                        }
                        getGoodses.addAll(getGoodsResp.getData());
                        start = getGoodses.size();
                        // The grid is bound once to getGoodses; later pages only notify it, so
                        // that list must not be reassigned.
                        if (productGVAdapter == null) {
                            productGVAdapter = new ProductGVAdapter(activity, getGoodses);
                            gvProductList.setAdapter(productGVAdapter);
                        } else {
                            productGVAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Only pull requests end the refresh gesture; the dialog is hidden only for
                // requests that showed it in onStart.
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
        llMyIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to 0 when credits have not arrived, and passes the value on as a
                // string extra.
                int credit = getCredits == null ? 0 : getCredits.getCredit();
                Bundle bundle=new Bundle();
                bundle.putString("intent_extra_all_integral",""+credit);
                startActivity(MyIntegralActivity.class,bundle);
            }
        });
        tvMyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyIndentActivity.class);
            }
        });
        gvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes getGoodses, the list the grid adapter was built from, and the
                // gid goes to ProductInfoActivity in the bundle.
                bundle.putString("intent_extra_counsel_gid", getGoodses.get(position).getGid());
                startActivity(ProductInfoActivity.class, bundle);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting start makes the response replace the list; pull-up below leaves start
                // unchanged, so the next page is appended.
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                http(true);
            }
        });
        cbGetGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches restart at offset 0 with the dialog, so toggling replaces the
                // grid; checked sets creditprice to the user's current credit, unchecked clears it
                // to an empty string.
                if (isChecked) {
                    // When getCredits is null, for example before the credits response arrives,
                    // the filter is "0".
                    getGoodsReq.setCreditprice(getCredits==null?"0":""+getCredits.getCredit());
                    start=0;
                    http(false);
                } else {
                    getGoodsReq.setCreditprice("");
                    start=0;
                    http(false);
                }
            }
        });
        rlSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search runs on its own screen with its own list and offset, so it leaves this
                // grid and its filter unchanged.
                startActivity(GoodsSearchActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the credit or record screens reloads the
        // total; this request shows no progress dialog.
        GetCreditsReq getCreditsReq = new GetCreditsReq();
        getCreditsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getCreditsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));

        MyApplication.getHttpClient().sendPost("https://api.backend.example/api/getData?module=creditService&method=getCredits", RequestParamsUtil.postCondition(getCreditsReq), new HttpHandler() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (isNotEmpty(response)) {
                    GetCreditsResp getCreditsResp = parseObject(response, GetCreditsResp.class);
                    if (getCreditsResp != null) {
                        // Stored for the checkbox filter and the credit-detail link, not only for
                        // the label below.
                        getCredits = getCreditsResp.getData();
                        int credit = getCredits == null ? 0 : getCredits.getCredit();
                        double integral = credit;
                        // Values of a hundred million or more are shown in 亿, ten thousand or more
                        // in 万, and smaller ones as the plain integer; for example 25000 takes the
                        // second branch and shows IntegralUtil.percentage(25000, 10000) followed
                        // by 万, while 9999 shows 9999.
                        if (integral >= 100000000) {
                            double value = IntegralUtil.percentage(integral, 100000000);
                            tvSumIntegral.setText(value + "亿");
                        } else if (integral >= 10000) {
                            double value = IntegralUtil.percentage(integral, 10000);
                            tvSumIntegral.setText(value + "万");
                        } else {
                            tvSumIntegral.setText("" + credit);
                        }
                    }
                }
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return IndexIntegralActivity.class;
    }
}
