/*
 * Lists the user's tags as swipe rows: a left part with icon, name, description, id and date, and
 * a right part holding update and delete buttons. Every bind sets new click listeners tied to the
 * row's position. The marker button opens a map screen with the whole list serialized as JSON,
 * guarded by a one-shot preference flag. Delete notifies an optional listener, posts a delete
 * request to the server and drops the item from the local list at once, while update opens an edit
 * screen with the item as JSON.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;
import cn.trinea.android.common.util.DateUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetDevices;
import com.zaltetia.android.ipolice.entity.GetDevicesList;
import com.zaltetia.android.ipolice.http.entity.DelDeviceReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.service.LifePoMapActivity;
import com.zaltetia.android.ipolice.vm.index.service.LifeUpdateActivity;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexLifeAdapter extends CommonAdapter<GetDevices> {

    private TextView tvName,//标签名称
            tvDescription,//标签描述
            tvDevId,//标签ID
            tvTime;//时间

    private ImageButton ibMarker;//定位
    private SelectableRoundedImageView ivIcon;//标签图标
    private LinearLayout llLeftItem, llRightItem;//左边布局，右边布局
    private ImageView ivDelete, ivWrite;//删除，更新
    private int mRightWidth = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Optional callback for the delete button; when it is null no one is told, but the delete
     * still goes ahead.
     */
    private onRightItemClickListener mListener = null;

    public IndexLifeAdapter(Activity activity, List<GetDevices> list, int rightWidth) {
        super(activity, list);
        mRightWidth = rightWidth;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            //加载条目布局
            convertView = layoutInflater.inflate(R.layout.adapter_life_item, parent, false);
        }

        tvName = get(convertView, R.id.tv_label_name);
        tvDescription = get(convertView, R.id.tv_label_description);
        tvDevId = get(convertView, R.id.tv_label_id);
        tvTime = get(convertView, R.id.tv_label_time);
        ivIcon = get(convertView, R.id.ib_default_label);
        ibMarker = get(convertView, R.id.ib_label_img);
        llLeftItem = get(convertView, R.id.ll_left_item);
        llRightItem = get(convertView, R.id.ll_right_item);
        ivWrite = get(convertView, R.id.iv_label_write);
        ivDelete = get(convertView, R.id.iv_label_delete);

        tvName.setText(getItem(position).getName());
        tvDescription.setText(getItem(position).getDescription());
        tvDevId.setText(getItem(position).getDevid());
        // The dateline value is formatted as year-month-day through the library's DateUtils.
        tvTime.setText(DateUtils.getStringByFormat(getItem(position).getDateline(), "yyyy-MM-dd"));
        // Tags with no icon fall back to the launcher icon, and setting it explicitly also
        // replaces any image left over from a recycled row.
        if (isNotEmpty(getItem(position).getIcon())) {
            imageLoader.displayImage(ImageOptions.buildUrl(getItem(position).getIcon(), 150, 150), ivIcon, ImageOptions.getDefaultOptions());
        } else {
            ivIcon.setImageResource(R.mipmap.ic_launcher);
        }
        //设置ListView Item的宽高
        ViewGroup.LayoutParams lp;
        // The left part gets the parent's full width and the right part a fixed width of 300
        // beside it; LayoutParams sizes given as numbers are in pixels.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llLeftItem.setLayoutParams(lp);
        lp = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.MATCH_PARENT);
        llRightItem.setLayoutParams(lp);

        //定位
        ibMarker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The flag defaults to true, so the first tap opens the map and then sets it to
                // false. After that, taps do nothing until the flag is set back to true elsewhere.
                if (MyApplication.getPreferenceHelper().getBoolean("shared_lift_is_click", true)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_which_one", "item");
                    GetDevicesList getDevicesList = new GetDevicesList();
                    // The map screen receives every tag, not just this one. The devid extra names
                    // the tag that was tapped, and "item" marks the launch as coming from a row.
                    getDevicesList.setGetDevicesList(getList());
                    bundle.putString("intent_extra_rfid_devid", getItem(position).getDevid());
                    bundle.putString("intent_extra_response_jsonstring", toJSONString(getDevicesList));
                    startActivity(LifePoMapActivity.class, bundle);
                    MyApplication.getPreferenceHelper().putBoolean("shared_lift_is_click", false);
                }
            }
        });
        //侧滑删除
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Called before the request and the local removal, so the listener still sees
                    // the item at this position in the list.
                    mListener.onRightItemClick((View) view.getParent(), position);
                }

                DelDeviceReq delDeviceReq = new DelDeviceReq();
                // Token and uid come from the app's shared values, and RequestParamsUtil builds
                // the posted parameters from this object.
                delDeviceReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                delDeviceReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                delDeviceReq.setDevid(getItem(position).getDevid());
                MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=rfidService&method=delDevice", RequestParamsUtil.postCondition(delDeviceReq), new HttpHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Only success shows feedback; the item is removed locally below whether
                        // or not the request succeeds.
                        showToast("删除成功");
                    }
                });

                // Uses the position captured at bind time, which still matches the data because
                // notifyDataSetChanged rebinds every visible row with new listeners.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        //侧滑更新
        ivWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The item is passed as a JSON string under the key "123", so the update screen
                // has to read that same key.
                bundle.putString("123", toJSONString(getItem(position)));
                startActivity(LifeUpdateActivity.class, bundle);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    public void setOnRightItemClickListener(onRightItemClickListener listener) {

        mListener = listener;
    }

    public interface onRightItemClickListener {
        /**
         * Receives the parent view of the delete icon and the row position, and is called before
         * the row is removed from the list.
         */
        void onRightItemClick(View v, int position);
    }

}
