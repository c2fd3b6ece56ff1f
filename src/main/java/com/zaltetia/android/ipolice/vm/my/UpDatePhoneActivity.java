/*
 * Lets the signed-in user replace their phone number. initData fetches the user's own profile and
 * shows its mobile as the old number. The Next button checks the entry locally, then posts it to
 * checkUsers. Only when the server returns no uid for that number does it pass the number to
 * ConfirmPhoneActivity and close; otherwise the user is told the number is taken.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.CheckUsers;
import com.zaltetia.android.ipolice.http.entity.CheckUsersReq;
import com.zaltetia.android.ipolice.http.entity.CheckUsersResp;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageReq;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class UpDatePhoneActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private TextView tvOldPhone;
    private EditText etNewPhone;
    private Button btnNext;

    /**
     * A one-element list holding the new number for the checkUsers request. It is reused and
     * cleared on every click.
     */
    private List<String> mobiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_up_date_phone);
    }

    @Override
    public void initBoot() {
        mobiles = new ArrayList<String>();
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvOldPhone = findView(R.id.tv_update_phone);
        etNewPhone = findView(R.id.et_update_phone);
        btnNext = findView(R.id.btn_next);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("修改手机号码");
        GetUserMessageReq getUserMessageReq = new GetUserMessageReq();
        getUserMessageReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getUserMessageReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        // Setting the target uid to the requester's own uid makes getUser return the signed-in
        // user's profile.
        getUserMessageReq.setCurruid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));

        MyApplication.getHttpClient().sendPost(
                "https://api.appserver.example/api/getData?module=UCenter&method=getUser",
                RequestParamsUtil.postCondition(getUserMessageReq),
                new HttpHandler() {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        // The old-number view stays empty until a non-empty reply parses. Nothing
                        // handles a failed request here.
                        if (!isNotEmpty(content)) {
                            return;
                        }

                        GetUserMessageResp getUserMessageResp = parseObject(content,GetUserMessageResp.class);
                        if (getUserMessageResp != null){
                            tvOldPhone.setText(getUserMessageResp.getData().getMobile());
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

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is refilled before validation, so it holds the latest entry even when a
                // check below stops the request.
                mobiles.clear();
                mobiles.add(getText(etNewPhone));

                // The checks run in order: empty field, then format via FormatUtil.formatPhone,
                // then equality with the text in tvOldPhone. If the profile has not loaded yet,
                // that last check compares against the view's current text.
                if (isEmpty(getText(etNewPhone))){
                    showToast("请填写手机号码");
                }else if (!FormatUtil.formatPhone(getText(etNewPhone))){
                    showToast("请输入正确的手机号码");
                }else if(getText(etNewPhone).equals(getText(tvOldPhone))){
                    showToast("不能输入原手机号码");
                }else {
                    CheckUsersReq checkUsersReq = new CheckUsersReq();
                    checkUsersReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    checkUsersReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    checkUsersReq.setMobiles(mobiles);

                    MyApplication.getHttpClient().sendPost(
                            "https://api.appserver.example/api/getData?module=UCenter&method=checkUsers",
                            RequestParamsUtil.postCondition(checkUsersReq),
                            new HttpHandler() {

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);

                                    if (!isNotEmpty(content)) {
                                        return;
                                    }

                                    CheckUsersResp checkUsersResp = parseObject(content,CheckUsersResp.class);
                                    if (checkUsersResp != null && isNotEmpty(checkUsersResp.getData())){

                                        // Only the first entry is read, since one number was sent.
                                        // An empty uid means no account holds the number, so it
                                        // moves on to confirmation and this screen closes.
                                        // Otherwise a toast reports the number is already bound.
                                        if (isEmpty(checkUsersResp.getData().get(0).getUid())){
                                            Bundle bundle = new Bundle();
                                            bundle.putString("intent_extra_update_phone",getText(etNewPhone));
                                            startActivity(ConfirmPhoneActivity.class,bundle);
                                            finish();
                                        }else{
                                            showToast("该手机号已经绑定用户");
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
        return UpDatePhoneActivity.class;
    }
}
