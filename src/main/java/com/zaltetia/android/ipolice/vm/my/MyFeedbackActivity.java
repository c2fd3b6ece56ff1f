package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

//意见反馈
public class MyFeedbackActivity extends BaseActivity {
    private TextView tvTitle;
    private Button btnCancel, btnIssue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_feedback);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_feedback_title);
        btnCancel = findView(R.id.btn_feedback_cancel);
        btnIssue = findView(R.id.btn_feedback_issue);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("意见反馈");
    }

    @Override
    public void initEvents() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyFeedbackActivity.class;
    }
}
