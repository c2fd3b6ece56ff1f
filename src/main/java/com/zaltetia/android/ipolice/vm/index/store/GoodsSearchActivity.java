/*
 * Runs a keyword search over the points mall's goods and shows the results in a grid that pages in
 * ten items at a time. The search button and pull-down both restart at offset zero, while pull-up
 * continues from the current offset. All three go through http, which posts the keyword, uid,
 * token and offset to the shop service's getGoods method. The shared start field tracks how many
 * results are loaded, and the shared getGoodses list feeds both the adapter and item taps, which
 * open the product detail screen.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ProductGVAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetGoods;
import com.zaltetia.android.ipolice.http.entity.GetGoodsReq;
import com.zaltetia.android.ipolice.http.entity.GetGoodsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:       GoodsSearchActivity
 * Description: 积分商城 ：关键字搜索界面
 */
public class GoodsSearchActivity extends BaseActivity {
    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etSearchBox;
    private Button btnSearch;
    private ScrollGridView gvProductList;
    /**
     * Offset sent with the next request; after each response it equals the number of goods held,
     * and zero means the next response replaces the list.
     */
    private int start;
    private ProgressHttpDialog progressHttpDialog;
    private ProductGVAdapter productGVAdapter;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private List<GetGoods> getGoodses;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_search);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start = 0;
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etSearchBox = findView(R.id.et_search_box);
        btnSearch = findView(R.id.btn_goods_search);
        pullToRefreshScrollView= findView(R.id.pull_refresh_scrollview);
        gvProductList = findView(R.id.gv_product_list);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("积分商城");
    }

    /**
     * pullToRefresh picks the loading indicator (pull spinner or dialog); initStart resets the
     * offset so the results replace the current list instead of extending it.
     */
    private void http(final boolean pullToRefresh , boolean initStart){
        if (isEmpty(getText(etSearchBox))){
            showToast("请输入搜索关键字！");
            // Ends a pull gesture that led to this call, so the refresh header does not keep
            // spinning when no request is sent.
            pullToRefreshScrollView.onRefreshComplete();
        }else {
            if (initStart){
                start = 0;
            }
            GetGoodsReq getGoodsReq=new GetGoodsReq();
            getGoodsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
            getGoodsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
            // Offset and page size are sent as strings; each call asks for ten goods starting at
            // start.
            getGoodsReq.setStart(""+start);
            getGoodsReq.setLimit("10");
            getGoodsReq.setKeywords(etSearchBox.getText().toString());
            MyApplication.getHttpClient().sendPost("https://api.backend.example/api/getData?module=shopService&method=getGoods", RequestParamsUtil.postCondition(getGoodsReq), new HttpHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                    if (!pullToRefresh){
                        progressHttpDialog.visible();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if(isNotEmpty(response)) {
                        GetGoodsResp getGoodsResp=parseObject(response,GetGoodsResp.class);
                        if (getGoodsResp != null) {
                            // The first response creates the list; later responses clear it only
                            // when start is 0, so a new search or pull-down replaces the results
                            // while pull-up appends.
                            if (getGoodses==null){
                                getGoodses=new ArrayList<GetGoods>();
                            }else if (start==0){
                                getGoodses.clear();
                            }
                            getGoodses.addAll(getGoodsResp.getData());
                            // Example: a first page of 10 items sets start to 10, so the next
                            // pull-up requests offset 10; a following page of 4 makes it 14.
                            start=getGoodses.size();
                            // Checks only this page, so a pull-up that returns nothing past the
                            // last result also shows the no-results toast.
                            if (isEmpty(getGoodsResp.getData())){
                                showToast("没有搜索结果");
                            }
                            // The adapter is built once from getGoodses and afterwards only
                            // notified, so that list object must stay the same rather than be
                            // reassigned.
                            if (productGVAdapter==null) {
                                productGVAdapter = new ProductGVAdapter(activity, getGoodses);
                                gvProductList.setAdapter(productGVAdapter);
                            }else {
                                productGVAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Mirrors onStart: whichever indicator was shown for this request is the one
                    // dismissed.
                    if (pullToRefresh){
                        pullToRefreshScrollView.onRefreshComplete();
                    }else {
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
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http(false,true);
            }
        });
        gvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                // position indexes getGoodses, the list the adapter was built from, and the gid
                // goes to ProductInfoActivity in the bundle.
                bundle.putString("intent_extra_counsel_gid",getGoodses.get(position).getGid());
                startActivity(ProductInfoActivity.class,bundle);
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                start = 0;
                http(true,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Passes initStart false so the request continues from the current offset and its
                // results are appended.
                http(true,false);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return GoodsSearchActivity.class;
    }
}
