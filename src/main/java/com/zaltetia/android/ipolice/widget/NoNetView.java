package com.zaltetia.android.ipolice.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.trinea.android.common.netstate.NetWorkUtil;
import cn.trinea.android.common.util.ToastUtils;

import com.zaltetia.android.ipolice.R;

/**
 * 无网络打开页面链接 NoNetView #visible()显示 #gone()取消 #setCallBack()网络重新加载
 */
public class NoNetView {
    private Context context;
    private View viewNoNet;
    private Button btnNoNet;
    private LinearLayout.LayoutParams params;
    private NoNetCallBack noNetCallBack;

    public NoNetView(Context context) {
        this.context = context;
        // The view is inflated once with no parent, so visible() and gone() can be called in any
        // order.
        viewNoNet = LayoutInflater.from(context).inflate(R.layout.view_no_network, null);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        btnNoNet = viewNoNet.findViewById(R.id.btn_net_reload);
    }

    private void initData() {

    }

    private void initEvent() {
        btnNoNet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page is hidden and the callback runs only when the network is connected;
                // otherwise the page stays and a toast is shown. setCallBack must have been
                // called.
                if (NetWorkUtil.isNetworkConnected(context)) {
                    viewNoNet.setVisibility(View.GONE);
                    noNetCallBack.setNoNewOk();
                } else {
                    ToastUtils.show(context, "请检查您的网络");
                }
            }
        });
    }

    /**
     * The first call attaches the view to the activity content, so context must be an Activity;
     * it is never added twice. Every call shows it, also after a gone() made before the first.
     */
    public NoNetView visible() {
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            ((Activity) context).addContentView(viewNoNet, params);
        }
        viewNoNet.setVisibility(View.VISIBLE);
        return this;
    }

    // 隐藏无网络页面
    public NoNetView gone() {
        viewNoNet.setVisibility(View.GONE);
        return this;
    }

    public interface NoNetCallBack {
        // do some action when network is okay
        void setNoNewOk();
    }

    public NoNetView setCallBack(NoNetCallBack noNetCallBack) {
        this.noNetCallBack = noNetCallBack;
        return this;
    }
}
