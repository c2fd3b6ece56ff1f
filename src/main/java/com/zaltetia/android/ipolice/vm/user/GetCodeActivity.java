/*
 * First step of both registration and password recovery: the user enters a phone number, requests
 * an SMS code, then submits the code to be checked. The boolean extra "intent_extra_user_next"
 * selects the mode. True, which is also the default when the extra is absent, sends "register" as
 * the method; false sends "findPwd". The same flag later picks RegisterActivity or FindPwdActivity
 * as the next screen, which gets the phone number under "intent_extra_user_phone". After a code is
 * sent, a CountTimer keeps the get-code button disabled for 60 seconds while showing the seconds
 * left. onDestroy cancels that timer.
 */
package com.zaltetia.android.ipolice.vm.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.zaltetia.android.ipolice.http.entity.CheckValidateCodeReq;
import com.zaltetia.android.ipolice.http.entity.GetValidateCodeReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.FormatUtil;

public class GetCodeActivity extends BaseActivity {
    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etPhoneNumber;
    private EditText etVerificationCode;
    private Button btnGetCode;
    private Button btnNext;
    /**
     * Null until the first successful code request; each successful request assigns a new timer.
     */
    private CountTimer countTimer;
    private String telephone;
    private String verificationCode;
    /**
     * Set once in initData from userNext and sent with both the get-code and check-code requests,
     * so the server sees one consistent purpose.
     */
    private String method;
    private Boolean userNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_get_code);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        btnNext = findView(R.id.btn_user_Next);
        btnGetCode = findView(R.id.btn_get_code);
        etPhoneNumber = findView(R.id.et_phone_number);
        etVerificationCode = findView(R.id.et_verification_code);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("获得验证码");
        // Defaulting to true means an intent without this extra follows the registration route.
        userNext = getIntent().getBooleanExtra("intent_extra_user_next", true);
        if (userNext) {
            method = "register";
        } else {
            method = "findPwd";
        }
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCodeActivity.this.finish();
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again on each tap, so editing the field and tapping again
                // requests a code for the new number.
                telephone = getText(etPhoneNumber);

                if (TextUtils.isEmpty(telephone)) {
                    showToast(getResources().getString(R.string.get_code_input_phone));
                } else if (!FormatUtil.formatPhone(telephone)) {
                    showToast(getResources().getString(R.string.get_code_input_phone_check));
                } else {
                    GetValidateCodeReq getValidateCodeReq = new GetValidateCodeReq();
                    getValidateCodeReq.setTel(telephone);
                    getValidateCodeReq.setMethod(method);
                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=getValidateCode", RequestParamsUtil.postCondition(getValidateCodeReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            showToast("短信发送成功,请等待验证!");
                            // 60 * 1000 ms in total with 1000 ms ticks. onTick shows whole seconds
                            // by integer division, so 59990 ms left displays as "59秒".
                            countTimer = new CountTimer(60 * 1000, 1000);
                            countTimer.start();
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            super.onFailure(statusCode, content, error);
                            // Parsing is skipped for an empty body, and no toast appears when the
                            // parsed response has no error text.
                            if (!TextUtils.isEmpty(content)) {
                                CommonResponse commonResponse = JSON.parseObject(content, CommonResponse.class);
                                if (commonResponse != null) {
                                    if (commonResponse.getError() != null) {
                                        showToast(commonResponse.getError());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telephone = getText(etPhoneNumber);
                verificationCode = getText(etVerificationCode);

                // The order of checks means an empty code is reported before a malformed phone
                // number.
                if (isEmpty(telephone)) {
                    showToast(getResources().getString(R.string.get_code_input_phone));
                } else if (isEmpty(verificationCode)) {
                    showToast(getResources().getString(R.string.get_code_input_code));
                } else if (!FormatUtil.formatPhone(telephone)) {
                    showToast(getResources().getString(R.string.get_code_input_phone_check));
                } else {

                    CheckValidateCodeReq checkValidateCodeReq = new CheckValidateCodeReq();
                    checkValidateCodeReq.setTel(telephone);
                    checkValidateCodeReq.setMethod(method);
                    checkValidateCodeReq.setVcode(verificationCode);
                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=checkValidateCode", RequestParamsUtil.postCondition(checkValidateCodeReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            // The verified phone number travels to the next screen in this bundle
                            // under the key FindPwdActivity and RegisterActivity read.
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_extra_user_phone", telephone);
                            if (userNext) {
                                startActivity(RegisterActivity.class, bundle);
                            } else {
                                startActivity(FindPwdActivity.class, bundle);
                            }
                            // This screen finishes after starting the next one, so going back from
                            // that screen skips this one.
                            GetCodeActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            // Every failure shows the wrong-code message, whatever the status code
                            // or body.
                            showToast("验证码错误,请重新输入!");
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks stop touching this activity's button after
        // destroy. It is null if no code was ever sent successfully.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public Class<?> getClazz() {
        return GetCodeActivity.class;
    }

    /**
     * A non-static inner class, so its callbacks can reach btnGetCode of the enclosing activity.
     */
    class CountTimer extends CountDownTimer {
        /**
         * CountTimer构造函数
         *
         * @param millisInFuture    总共时间
         * @param countDownInterval 间隔时间
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 间隔执行此方法
         *
         * @param millisUntilFinished 剩余的倒计时时间
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button unusable for the whole countdown, so no
            // second code can be requested until onFinish.
            btnGetCode.setEnabled(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        /**
         * 计时结束执行方法
         */
        @Override
        public void onFinish() {
            // Restores the button to its original label and re-enables it once the full 60 seconds
            // have run.
            btnGetCode.setEnabled(true);
            btnGetCode.setText(R.string.get_code);
        }
    }
}
