package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyComplainAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetComplaints;
import com.zaltetia.android.ipolice.http.entity.GetComplaintsReq;
import com.zaltetia.android.ipolice.http.entity.GetComplaintsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyComplainActivity extends BaseActivity {
    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private ScrollListView lvComplain;
    private PullToRefreshScrollView pullToRefreshScrollView;

    private MyComplainAdapter myComplainAdapter;

    private List<GetComplaints> getComplaintsList;

    private ProgressHttpDialog progressHttpDialog;

    private int start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_complain);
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
        lvComplain = findView(R.id.lv_complain_list);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("我的投诉");
        http(false);
    }

    private void http(final boolean pulltorefresh) {
        GetComplaintsReq getComplaintsReq = new GetComplaintsReq();
        getComplaintsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getComplaintsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getComplaintsReq.setStart(start + "");
        getComplaintsReq.setLimit("10");
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=complaintService&method=getComplaints", RequestParamsUtil.postCondition(getComplaintsReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (!pulltorefresh) {
                    progressHttpDialog.visible();
                }
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (isNotEmpty(json)) {
                    GetComplaintsResp getComplaintsResp = parseObject(json, GetComplaintsResp.class);
                    if (getComplaintsResp != null) {
                        if (getComplaintsList == null) {
                            getComplaintsList = new ArrayList<>();
                        } else {
                            if (start == 0) {
                                getComplaintsList.clear();
                            }
                        }
                        getComplaintsList.addAll(getComplaintsResp.getData());
                        start = getComplaintsList.size();
                        if (myComplainAdapter == null) {
                            myComplainAdapter = new MyComplainAdapter(activity, getComplaintsList);
                            lvComplain.setAdapter(myComplainAdapter);
                        } else {
                            myComplainAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (pulltorefresh){
                    pullToRefreshScrollView.onRefreshComplete();
                }else {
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
    public Class<?> getClazz() {
        return MyComplainActivity.class;
    }
}
