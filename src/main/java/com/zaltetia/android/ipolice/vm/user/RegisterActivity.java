/*
 * Final step of registration: takes a nickname, an invite code that is not checked, and a password
 * typed twice. It posts these with the phone number verified by GetCodeActivity to the register
 * endpoint. On success it parses a RegisterResp and stores the token, phone, login username,
 * password, nickname and uid in preferences. It then opens MainActivity and broadcasts
 * "receiver_action_user_finish", so a LoginActivity with its UserReceiver registered finishes, and
 * closes itself. On failure the server's error text is shown when the body parses to a
 * CommonResponse.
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
import com.zaltetia.android.ipolice.entity.Register;
import com.zaltetia.android.ipolice.http.entity.RegisterReq;
import com.zaltetia.android.ipolice.http.entity.RegisterResp;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.MainActivity;

public class RegisterActivity extends BaseActivity {
    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etNickName;
    private EditText etInviteCode;
    private EditText etInputPassword;
    private EditText etInputAgainPassword;
    private Button btnCommit;
    /**
     * Held in a field so the success handler can save the same password that was sent.
     */
    private String password;
    private String rePassword;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_register);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etNickName = findView(R.id.et_input_nickname);
        etInviteCode = findView(R.id.et_input_invite_code);
        etInputPassword = findView(R.id.et_input_password);
        etInputAgainPassword = findView(R.id.et_input_again_password);
        btnCommit = findView(R.id.btn_commit);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("注册");
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nickName = getText(etNickName);
                // Both passwords are trimmed before comparing and sending, so "abc " and "abc"
                // count as a match.
                password = etInputPassword.getText().toString().trim();
                rePassword = etInputAgainPassword.getText().toString().trim();

                // Only the first failing check shows a toast; the invite code has no check and may
                // be empty.
                if (isEmpty(nickName)) {
                    showToast(getResources().getString(R.string.input_nickname_hint));
                } else if (isEmpty(password)) {
                    showToast(getResources().getString(R.string.input_pwd_hint));
                } else if (isEmpty(rePassword)) {
                    showToast(getResources().getString(R.string.input_again_pwd_hint));
                } else if (!password.equals(rePassword)) {
                    showToast(getResources().getString(R.string.find_pwd_unlike));
                } else {
                    RegisterReq req = new RegisterReq();
                    req.setUsername("a");
                    // The phone number comes from the extra GetCodeActivity put in the bundle
                    // after the code was verified.
                    req.setMobile(getIntent().getStringExtra("intent_extra_user_phone"));
                    req.setNickname(getText(etNickName).trim());
                    req.setPassword(password);
                    // An empty invite code field is sent as an empty string.
                    req.setInvitecode(getText(etInviteCode).trim());


                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=register", RequestParamsUtil.postCondition(req), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // An empty body, or one that yields no RegisterResp, saves nothing and
                            // leaves the user on this screen.
                            if (!TextUtils.isEmpty(content)) {
                                RegisterResp registerResp = parseObject(content, RegisterResp.class);
                                if (registerResp != null) {
                                    Register register = registerResp.getData();
                                    // 保存数据
                                    MyApplication.getPreferenceHelper().putString("token", register.getToken());
                                    MyApplication.getPreferenceHelper().putString("phone", getIntent().getStringExtra("intent_extra_user_phone"));
                                    MyApplication.getPreferenceHelper().putString("login_username", getIntent().getStringExtra("intent_extra_user_phone"));
                                    // Qualified with RegisterActivity.this because this code runs
                                    // inside the anonymous HttpHandler.
                                    MyApplication.getPreferenceHelper().putString("passWord", RegisterActivity.this.password);
                                    // The nickname is re-read from the field and trimmed, matching
                                    // what was sent in the request.
                                    MyApplication.getPreferenceHelper().putString("nickName", getText(etNickName).trim());
                                    MyApplication.getPreferenceHelper().putString("uid", register.getUid());
                                    // 跳转
                                    startActivity(MainActivity.class);
                                    // Sent after MainActivity is started, so LoginActivity
                                    // finishing in response does not leave the app without a
                                    // screen.
                                    Intent intent = new Intent("receiver_action_user_finish");
                                    activity.sendBroadcast(intent);
                                    // Finishing here removes the sign-up screen, so back from
                                    // MainActivity does not return to it.
                                    RegisterActivity.this.finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            super.onFailure(statusCode, content, error);
                            // A non-empty body is parsed for the server's error text; an empty one
                            // shows nothing.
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

    @Override
    public Class<?> getClazz() {
        return RegisterActivity.class;
    }

}
