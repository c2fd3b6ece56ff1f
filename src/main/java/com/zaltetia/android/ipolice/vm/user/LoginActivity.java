/*
 * Login screen, and the entry point to registration and password recovery. initBoot creates a
 * progress dialog and registers a UserReceiver for "receiver_action_user_finish", whose callback
 * finishes this activity. That lets RegisterActivity's broadcast after a successful sign-up close
 * the login screen; onDestroy unregisters the receiver. Login checks the phone and password, then
 * calls the HTTP client's login, showing the dialog from onStart to onFinish and closing the
 * screen on success. The register and find-password buttons both open GetCodeActivity and differ
 * only in the "intent_extra_user_next" flag.
 */
package com.zaltetia.android.ipolice.vm.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.utils.FormatUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

public class LoginActivity extends BaseActivity {

    private Button btnLogin;
    private Button btnRegister;
    private Button btnFindPwd;
    private ImageButton ibUpdateUsername;
    private EditText etPhone;
    private EditText etPassword;
    private String loginPhone;
    private String loginPassword;
    private UserReceiver userReceiver;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login);
    }

    @Override
    public void initBoot() {
        // activity is the BaseActivity context used to build the progress dialog shown during
        // login.
        progressHttpDialog = new ProgressHttpDialog(activity);
        userReceiver = new UserReceiver(new UserReceiver.UserCallBack() {
            @Override
            public void userDo() {
                finish();
            }
        });
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(userReceiver,new IntentFilter("receiver_action_user_finish"));
    }

    @Override
    public void initViews() {
        btnLogin = findView(R.id.btn_login);
        btnRegister = findView(R.id.btn_quick_register);
        btnFindPwd = findView(R.id.btn_find_pwd);
        ibUpdateUsername = findView(R.id.ib_update_username);
        etPhone = findView(R.id.et_login_name);
        etPassword = findView(R.id.et_login_pwd);

    }

    @Override
    public void initData(Intent intent) {
        // Prefills the phone field with the stored login value from MyApplication, so a returning
        // user only types the password.
        etPhone.setText(MyApplication.getSharedValue(MyApplication.SharedGet.login));
    }

    @Override
    public void initEvents() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both inputs are trimmed before the checks and the request, so surrounding spaces
                // never reach the server.
                loginPhone = getText(etPhone).trim();
                loginPassword = getText(etPassword).trim();

                // The first failing check wins: empty phone, then empty password, then the phone
                // format check.
                if (isEmpty(loginPhone)) {
                    showToast(getResources().getString(R.string.login_phone_hint));
                } else if (isEmpty(loginPassword)) {
                    showToast(getResources().getString(R.string.input_pwd_hint));
                } else if (!FormatUtil.formatName(loginPhone)) {
                    showToast(getResources().getString(R.string.login_phone_check));
                } else {
                    MyApplication.getHttpClient().login(loginPhone, loginPassword, new HttpHandler() {
                        @Override
                        public void onStart() {
                            // Shown when the request starts and hidden in onFinish.
                            progressHttpDialog.visible();
                        }

                        @Override
                        public void onSuccess(String content) {
                            // Success only closes this screen; nothing else is stored or opened
                            // here.
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            progressHttpDialog.gone();
                        }
                    });
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // true tells GetCodeActivity to use the "register" method and continue to
                // RegisterActivity.
                bundle.putBoolean("intent_extra_user_next", true);
                startActivity(GetCodeActivity.class, bundle);
            }
        });

        btnFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // false switches GetCodeActivity to "findPwd" and continues to FindPwdActivity.
                bundle.putBoolean("intent_extra_user_next", false);
                startActivity(GetCodeActivity.class, bundle);
            }
        });
        ibUpdateUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields so a different account can be entered.
                etPhone.setText("");
                etPassword.setText("");
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return LoginActivity.class;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initBoot so it is not leaked with the destroyed
        // activity.
        unregisterReceiver(userReceiver);
    }
}
