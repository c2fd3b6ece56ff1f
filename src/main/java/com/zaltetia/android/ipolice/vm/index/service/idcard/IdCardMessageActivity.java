/*
 * Shows the ID number returned by recognition so the user can review it, edit it or clear it, then
 * submits it together with the record id to the update endpoint. The id and number come from the
 * intent extras set by IdCameraActivity; the number is absent when recognition found none. A
 * successful submit shows a toast and closes the screen; a failure shows the server's error text
 * when the body parses.
 */
package com.zaltetia.android.ipolice.vm.index.service.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.UpdateCardauthenticityReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 描述：身份证信息
 * 
 */
public class IdCardMessageActivity extends BaseActivity {
    
    private ImageButton ibTitleBack, ibDeleteNumber;
    private TextView tvTitle;
    private EditText etCardNumber; 
    private Button btnRefer;
    private ProgressHttpDialog progressHttpDialog;
    /**
     * id identifies the recognition record and comes from the intent; number is the prefilled
     * value; sfzh holds the value actually submitted.
     */
    private String id, number, sfzh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_id_card_message);
    }
    
    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etCardNumber = findView(R.id.et_card_number);
        ibDeleteNumber = findView(R.id.ib_delete_number);
        btnRefer = findView(R.id.btn_id_card_refer);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("身份证信息");
        id = getIntent().getStringExtra("intent_extra_camera_id");
        // Null when the camera screen passed only an id, which leaves the field empty.
        number = getIntent().getStringExtra("intent_extra_camera_number");
        etCardNumber.setText(number);
        // Places the cursor after the prefilled number; the check skips this when there is nothing
        // to select.
        if (isNotEmpty(number))
            etCardNumber.setSelection(number.length());
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        ibDeleteNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etCardNumber.setText("");
            }
        });
        
        btnRefer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: 17 or 19 characters are rejected with a toast and no
                // request is sent, while any 18 characters are submitted.
                if (getText(etCardNumber).length() != 18) 
                    showToast("请输入正确的18位身份证号码!");
                else {
                    sfzh = getText(etCardNumber);
                    UpdateCardauthenticityReq req = new UpdateCardauthenticityReq();
                    req.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    req.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    req.setConfirmsfzh(sfzh);
                    // The id ties this confirmed number to the record created during recognition.
                    req.setId(id);

                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=telService&method=updateCardauthenticity", RequestParamsUtil.postCondition(req),
                            new HttpHandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    progressHttpDialog.visible();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    super.onSuccess(response);
                                    showToast("信息已提交,正在识别，请耐心等待!");
                                    // Any success response closes the screen; its body is not
                                    // examined.
                                    finish();
                                }

                                @Override
                                public void onFailure(int statusCode, String response, Throwable error) {
                                    super.onFailure(statusCode, response, error);
                                    // An empty body or one without an error field shows nothing,
                                    // so the user stays on the screen with the number still
                                    // entered.
                                    if (!TextUtils.isEmpty(response)) {
                                        CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                                        if (commonResponse != null && commonResponse.getError() != null) {
                                            showToast(commonResponse.getError());
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Runs after both success and failure, so the dialog shown in
                                    // onStart is always hidden.
                                    progressHttpDialog.gone();
                                }

                            });
                }
                
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return IdCardMessageActivity.class;
    }
    
}
