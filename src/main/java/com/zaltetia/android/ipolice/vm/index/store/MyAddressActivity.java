/*
 * Shows the user's saved delivery addresses and lets one be made the default. Each onResume posts
 * a getAddresses request with the stored token and uid. A reply with entries replaces the field
 * list and the list adapter, and the item-click listener set in the same place reads that list by
 * position. Confirming the dialog posts an updateAddress request built from the tapped entry and
 * closes the screen on success. The add button opens AddAddressActivity, and coming back from it
 * reloads the list through onResume.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.MyAddressAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAddresses;
import com.zaltetia.android.ipolice.http.entity.GetAddressesReq;
import com.zaltetia.android.ipolice.http.entity.GetAddressesResp;
import com.zaltetia.android.ipolice.http.entity.UpdateAddressReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;

import java.util.List;

/**
 * 描述:我的地址管理
 */
public class MyAddressActivity extends BaseActivity {
    private ImageButton ibBack;
    private ScrollListView lvMyAddress;
    private Button btnAddAddress;
    private TextView tvTitle;
    /**
     * Set only from a successful reply that has entries. It backs both the adapter and the click
     * handler, so a list position maps straight to an entry here.
     */
    private List<GetAddresses> getAddressesList;
    private MyAddressAdapter myAddressAdapter;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_address);
    }

    @Override
    public void initBoot() {
        // Shared by both requests on this screen: each handler shows it on start and hides it on
        // finish.
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_other_title_title);
        ibBack = findView(R.id.ib_other_title_back);
        btnAddAddress = findView(R.id.btn_add_address);
        lvMyAddress = findView(R.id.lv_my_address);
    }

    @Override
    public void initData(final Intent intent) {
        tvTitle.setText("地址管理");
    }

    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(AddAddressActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //http获取地址列表
        final GetAddressesReq getAddressesReq = new GetAddressesReq();
        // Fetching in onResume rather than once at creation reloads the list each time the screen
        // comes back to the front, for example after AddAddressActivity finishes.
        getAddressesReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getAddressesReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        // Always asks from offset 0 and sends no limit, so each load replaces the whole list
        // instead of paging.
        getAddressesReq.setStart("0");
        MyApplication.getHttpClient().sendPost("https://api.service-portal.example/api/getData?module=shopService&method=getAddresses", RequestParamsUtil.postCondition(getAddressesReq),
                new HttpHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressHttpDialog.visible();
                    }

                    @Override
                    public void onSuccess(final String response) {
                        super.onSuccess(response);
                        if (isNotEmpty(response)) {
                            final GetAddressesResp getAddressesResp = parseObject(response, GetAddressesResp.class);
                            // An unparseable or empty reply leaves the list and adapter already
                            // shown as they are. Only data with at least one entry swaps in a new
                            // adapter.
                            if (getAddressesResp != null && isNotEmpty(getAddressesResp.getData())) {
                                getAddressesList = getAddressesResp.getData();
                                myAddressAdapter = new MyAddressAdapter(activity, getAddressesList);
                                lvMyAddress.setAdapter(myAddressAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressHttpDialog.gone();
                    }
                });
        // Registered again on every resume. Each call replaces the previous listener, so only one
        // is active at a time.
        lvMyAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final CommonDialog commonDialog = new CommonDialog(activity);
                // Only the OK callback is implemented, so the update is sent only when the user
                // confirms.
                commonDialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_DEFAULT).setDialogCallBack(new CommonDialog.DialogInterface() {
                    @Override
                    public void doOk() {
                        // The confirm dialog is closed before sending, so only the progress dialog
                        // is on screen while the request runs.
                        commonDialog.dismiss();
                        //设置默认地址
                        final UpdateAddressReq updateAddressReq = new UpdateAddressReq();
                        updateAddressReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        updateAddressReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        // The tapped entry's id, address, consignee and mobile are resent
                        // unchanged with isdefault set to "1", so the default flag is the only
                        // field that differs from the fetched entry.
                        updateAddressReq.setIsdefault("1");
                        updateAddressReq.setAddressid(getAddressesList.get(position).getAddressid());
                        updateAddressReq.setAddress(getAddressesList.get(position).getAddress());
                        updateAddressReq.setConsignee(getAddressesList.get(position).getConsignee());
                        updateAddressReq.setMobile(getAddressesList.get(position).getMobile());
                        MyApplication.getHttpClient().sendPost("https://api.service-portal.example/api/getData?module=shopService&method=updateAddress", RequestParamsUtil.postCondition(updateAddressReq),
                                new HttpHandler() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        progressHttpDialog.visible();
                                    }

                                    @Override
                                    public void onSuccess(final String response) {
                                        super.onSuccess(response);
                                        // Runs as soon as the success callback fires, without
                                        // reading the reply body, and then closes this screen.
                                        showToast("设置默认地址成功！");
                                        finish();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        progressHttpDialog.gone();
                                    }
                                });
                    }
                }).show();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyAddressActivity.class;
    }
}
