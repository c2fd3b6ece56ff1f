/*
 * Edits the user's nickname: the current one arrives in the "nickName" extra, and on confirm the
 * new value is checked for length and posted to the update-user endpoint together with the
 * signature and phone passed in the launching intent. On success the new nickname is returned to
 * the caller as a "nickName" result extra with RESULT_OK and the screen closes.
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
import com.zaltetia.android.ipolice.http.entity.UpdateUserReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;

public class MyNickNameActivity extends BaseActivity {
    private ImageButton ibBack;
    private Button btnEnsure;
    private EditText etMyNickname;
    private String nickname;
    private String signature;
    private String telephone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_nick_name);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_back);
        btnEnsure = findView(R.id.btn_ensure);
        etMyNickname = findView(R.id.et_my_nickname);
    }

    @Override
    public void initData(Intent intent) {
        // The passed nickname prefills the field so the user edits it instead of retyping it.
        nickname = getIntent().getStringExtra("nickName");
        etMyNickname.setText(nickname);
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
                // Signature and phone are read from the launching intent on each tap and sent
                // unchanged, so the update carries the nickname together with the other two
                // fields.
                signature = getIntent().getStringExtra("sign");
                telephone = getIntent().getStringExtra("intent_extra_user_phone");
                nickname = getText(etMyNickname);
                if (isEmpty(nickname)) {
                    showToast("昵称不能为空...");
                } else {
                    // Bounds are inclusive on String.length(), so 4 and 20 chars pass while 3 or
                    // 21 show the length toast and send nothing.
                    if (nickname.length() <= 20  && nickname.length() >= 4){
                        UpdateUserReq updateUserReq = new UpdateUserReq();
                        updateUserReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        updateUserReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        updateUserReq.setMobile(telephone);
                        updateUserReq.setNickname(nickname);
                        updateUserReq.setSignature(signature);
                        // Only onSuccess is overridden here; on any other outcome the screen stays
                        // open with the edited text.
                        MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=updateUser", RequestParamsUtil.postCondition(updateUserReq), new HttpHandler() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                showToast("昵称修改成功！");
                                Intent intent = new Intent();
                                // The result carries the field's current text, which the caller
                                // receives in onActivityResult under the same "nickName" key used
                                // to launch this screen.
                                intent.putExtra("nickName", getText(etMyNickname));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }else{
                        showToast("昵称要在4-20字节内！");
                    }
                }
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyNickNameActivity.class;
    }
}
