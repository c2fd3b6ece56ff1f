/*
 * Lists the user's delivery addresses, showing consignee, phone and address, with a marker on the
 * default one. The remove button either hands the row to a registered onRightItemClickListener or,
 * when none is set, asks for confirmation, posts a delete request and drops the address from the
 * list on success. The edit button opens the address editor with the item as JSON plus its address
 * id.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetAddresses;
import com.zaltetia.android.ipolice.http.entity.DelAddressReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.store.UpdateAddressActivity;
import com.zaltetia.android.ipolice.widget.CommonDialog;

import java.util.List;

/**
 * 我的地址
 */
public class MyAddressAdapter extends CommonAdapter<GetAddresses> {

    /**
     * Views of the row bound most recently, reassigned on every getView call.
     */
    private TextView tvUserName;
    private TextView tvUserPhone;
    private TextView tvUserAddress;
    private Button btnRemove;
    private Button btnEdit;
    private ImageView ivAddressOn;
    /**
     * Optional handler for the remove button; when null, the adapter deletes the address itself.
     */
    private onRightItemClickListener mListener = null;


    public MyAddressAdapter(Activity activity, List<GetAddresses> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_my_address, viewGroup, false);
        }
        tvUserName = get(convertView, R.id.tv_adapter_user_name);
        tvUserPhone = get(convertView, R.id.tv_adapter_user_phone);
        tvUserAddress = get(convertView, R.id.tv_adapter_user_address);
        btnRemove = get(convertView, R.id.btn_remove_list);
        btnEdit = get(convertView, R.id.btn_edit_list);
        ivAddressOn = get(convertView, R.id.iv_add_address_on);

        final GetAddresses getAddresses = getItem(position);

        tvUserName.setText("收件人:" + getAddresses.getConsignee());
        tvUserPhone.setText("电话:" + getAddresses.getMobile());
        tvUserAddress.setText("收货地址:" + getAddresses.getAddress());
        // Only an isdefault value of exactly "1" shows the default marker; any other value hides
        // it, including on recycled rows.
        if (getAddresses.getIsdefault().equals("1")) {
            ivAddressOn.setVisibility(View.VISIBLE);
        } else {
            ivAddressOn.setVisibility(View.GONE);
        }

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener receives the button's parent view and the row position instead
                    // of the adapter deleting anything.
                    mListener.onRightItemClick((View)v.getParent(), position);
                }else {
                    final CommonDialog commonDialog = new CommonDialog(activity);
                    commonDialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_DELETE).setDialogCallBack(new CommonDialog.DialogInterface() {
                        @Override
                        public void doOk() {
                            // The dialog closes before the request is sent; only a successful
                            // response changes the list.
                            commonDialog.dismiss();
                            DelAddressReq req = new DelAddressReq();
                            req.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                            req.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                            // The delete request carries the stored token and uid plus the address
                            // id of the item now at this position.
                            req.setAddressid(getItem(position).getAddressid());
                            MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=shopService&method=delAddress", RequestParamsUtil.postCondition(req), new HttpHandler() {
                                @Override
                                public void onSuccess(
                                        String content) {
                                    super.onSuccess(content);
                                    showToast("删除成功");
                                    // Removes the captured address object rather than an index, so
                                    // the right entry goes even if positions shifted while the
                                    // request was in flight.
                                    list.remove(getAddresses);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).show();
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The editor receives the whole address as JSON under "456" and its address id
                // under "aaa".
                bundle.putString("456", toJSONString(getItem(position)));
                bundle.putString("aaa", list.get(position).getAddressid());
                startActivity(UpdateAddressActivity.class, bundle);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener){
        mListener = listener;
    }

    /**
     * Callback used by the remove button in place of the built-in delete dialog.
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }
}
