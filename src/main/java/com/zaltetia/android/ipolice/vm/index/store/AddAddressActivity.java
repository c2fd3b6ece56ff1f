/*
 * Collects a consignee name, phone number and detailed address, checks that none is empty, and
 * posts them with the stored uid and token to the shop service's addAddress method. The view
 * lookups fill the widget fields that the title and click handlers use later. The progress dialog
 * built in initBoot is shown while the request runs. On a success callback the screen confirms
 * with a toast and closes itself; otherwise it stays open with the typed text intact.
 */
package com.zaltetia.android.ipolice.vm.index.store;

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
import com.zaltetia.android.ipolice.http.entity.AddAddressReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * Title:       AddAddressActivity
 * Description: 添加收货地址界面
 */
public class AddAddressActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvTitle;
    private Button btnEnsure;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;

    private ProgressHttpDialog progressHttpDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_address);
    }

    @Override
    public void initBoot() {
        // Created once here so the request callbacks below show and hide the same dialog instance.
        progressHttpDialog=new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibBack= findView(R.id.ib_back);
        tvTitle= findView(R.id.tv_other_title_title);
        btnEnsure= findView(R.id.btn_ensure);
        etName= findView(R.id.et_add_address_name);
        etPhone= findView(R.id.et_add_address_phone);
        etAddress= findView(R.id.et_add_address_address);
    }

    @Override
    public void initData(Intent intent) {
        // Relies on tvTitle having been looked up in initViews first; a null field here would
        // throw.
        tvTitle.setText("添加收货地址");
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
                // Fields are checked in on-screen order and only the first empty one is reported,
                // so a form missing both name and phone shows only the name message.
                if (isEmpty(getText(etName))){
                    showToast("收货人姓名不能为空！");
                }else if (isEmpty(getText(etPhone))){
                    showToast("联系方式不能为空！");
                }else if (isEmpty(getText(etAddress))){
                    showToast("详细地址不能为空！");
                }else {
                    AddAddressReq addAddressReq=new AddAddressReq();
                    // Credentials come from the application's shared values, not the form, so the
                    // request carries whatever uid and token are currently stored.
                    addAddressReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    addAddressReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    addAddressReq.setAddress(getText(etAddress));
                    addAddressReq.setConsignee(getText(etName));
                    addAddressReq.setMobile(getText(etPhone));
                    MyApplication.getHttpClient().sendPost("https://api.backend.example/api/getData?module=shopService&method=addAddress", RequestParamsUtil.postCondition(addAddressReq), new HttpHandler(){
                        @Override
                        public void onStart() {
                            super.onStart();
                            progressHttpDialog.visible();
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // The response body is not inspected; any success callback is treated
                            // as a saved address.
                            showToast("添加收货地址成功！");
                            // Closing here returns to the previous screen; in the other cases the
                            // activity stays open with the entered values.
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressHttpDialog.gone();
                        }
                    });
                }
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return AddAddressActivity.class;
    }
}
