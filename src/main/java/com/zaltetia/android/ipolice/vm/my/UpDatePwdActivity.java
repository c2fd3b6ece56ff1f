/*
 * Changes the signed-in user's password. The confirm button trims the three fields and checks them
 * locally, comparing the old password with the stored shared value. It then posts the old password
 * and both new entries to updatePassword. On success the new password is saved under the
 * preference key passWord and the screen closes; no failure handler is attached, so a failed
 * request shows nothing.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.UpdatePasswordReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;

public class UpDatePwdActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btnEnsure;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etNewPwdAgain;

    /**
     * Held as fields so the success callback can read newPassword when the reply arrives. Each
     * press of the confirm button overwrites them.
     */
    private String oldPassword;
    private String newPassword;
    private String newPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_update_pwd);
    }

    @Override
    public void initBoot() {
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_back);
        btnEnsure = findView(R.id.btn_ensure);
        etOldPassword = findView(R.id.et_input_password_old);
        etNewPassword = findView(R.id.et_input_password_new);
        etNewPwdAgain = findView(R.id.et_input_password_new_again);
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initEvents() {

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed before any check, so surrounding spaces are never
                // compared or sent.
                oldPassword = etOldPassword.getText().toString().trim();
                newPassword = etNewPassword.getText().toString().trim();
                newPwdAgain = etNewPwdAgain.getText().toString().trim();

                // The first failing check shows its toast and stops the chain. The old password
                // must match the stored value before the new entries are checked at all. For
                // example, a correct old password with new entries "abc" and "abd" reaches the
                // mismatch toast, and no request is sent.
                if (isEmpty(oldPassword)){
                    showToast("请输入旧密码!");
                }else if (!oldPassword.equals(MyApplication.getSharedValue(MyApplication.SharedGet.password))){
                    showToast("旧密码填写错误!");
                }else if (isEmpty(newPassword)){
                    showToast("请输入新密码!");
                }else if (isEmpty(newPwdAgain)){
                    showToast("请再次输入密码!");
                }else if (!newPassword.equals(newPwdAgain)){
                    showToast("两次密码输入不一致!");
                }else {
                    // Both new entries are sent even though they are already equal here, one as
                    // newPassword1 and one as newPassword2.
                    UpdatePasswordReq  updatePasswordReq = new UpdatePasswordReq();
                    updatePasswordReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    updatePasswordReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    updatePasswordReq.setOldPassword(oldPassword);
                    updatePasswordReq.setNewPassword1(newPassword);
                    updatePasswordReq.setNewPassword2(newPwdAgain);

                    MyApplication.getHttpClient().sendPost("https://api.appserver.example/api/getData?module=UCenter&method=updatePassword",
                            RequestParamsUtil.postCondition(updatePasswordReq),
                            new HttpHandler() {

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    // The trimmed new password is written to preferences before
                                    // the toast, and the screen closes afterwards.
                                    MyApplication.getPreferenceHelper().putString("passWord", newPassword);
                                    showToast("密码修改成功!");
                                    UpDatePwdActivity.this.finish();
                                }
                            });

                }
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return UpDatePwdActivity.class;
    }

}
