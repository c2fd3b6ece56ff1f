/*
 * Final step of password recovery: takes a new password typed twice, checks it, and posts it with
 * the phone number passed in by GetCodeActivity to the reset endpoint. The BaseActivity hooks
 * split the setup: initViews binds the widgets, initData sets the title (so initViews must have
 * run first), and initEvents wires the buttons. On success the new password is saved in
 * preferences, LoginActivity is opened and this screen closes. On failure the server's error text
 * is shown when the body parses.
 */
package com.zaltetia.android.ipolice.vm.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.FindPwdReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;

public class FindPwdActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etInputPassword;
    private EditText etInputAgainPassword;
    private Button btnCommit;
    /**
     * Kept as fields rather than locals so the anonymous HttpHandler can still read the password
     * after the request completes.
     */
    private String password;
    private String passwordAgain;
    private String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_find_pwd);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etInputPassword = findView(R.id.et_input_password);
        etInputAgainPassword = findView(R.id.et_input_again_password);
        btnCommit = findView(R.id.btn_commit);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("找回密码");
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPwdActivity.this.finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = etInputPassword.getText().toString();
                passwordAgain = etInputAgainPassword.getText().toString();
                // Read from the launching intent on each click. The key must match the one
                // GetCodeActivity puts in its bundle; if the extra is missing, a null mobile is
                // sent.
                telephone = getIntent().getStringExtra("intent_extra_user_phone");
                // The checks run in order and only the first failing one shows a toast, so a user
                // fixes one problem per tap.
                if (isEmpty(password)) {
                    showToast(getResources().getString(R.string.find_new_pwd));
                } else if (password.length() > 15 || password.length() < 0) {
                    showToast(getResources().getString(R.string.find_new_pwd_demand));
                } else if (isEmpty(passwordAgain)) {
                    showToast(getResources().getString(R.string.find_new_again_pwd));
                } else if (!password.equals(passwordAgain)) {
                    showToast(getResources().getString(R.string.find_pwd_unlike));
                } else {
                    FindPwdReq findPwdReq = new FindPwdReq();
                    findPwdReq.setNewPassword1(password);
                    findPwdReq.setNewPassword2(passwordAgain);
                    findPwdReq.setMobile(telephone);
                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=resetPassword", RequestParamsUtil.postCondition(findPwdReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            //密码找回成功,跳转到登录页面,再进行登录
                            MyApplication.getPreferenceHelper().putString("passWord", password);
                            // LoginActivity is started before this screen finishes, so the user
                            // lands on login to sign in with the new password.
                            startActivity(LoginActivity.class);
                            showToast("密码找回成功");
                            FindPwdActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            super.onFailure(statusCode, content, error);
                            showToast("1234567890-");
                            // An empty body skips parsing, so only the fixed toast above is shown
                            // in that case.
                            if (!TextUtils.isEmpty(content)) {
                                CommonResponse commonResponse = JSON.parseObject(content, CommonResponse.class);
                                if (commonResponse != null) {
                                    showToast(commonResponse.getError());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports this activity's own class to BaseActivity.
     */
    @Override
    public Class<?> getClazz() {
        return FindPwdActivity.class;
    }

}
