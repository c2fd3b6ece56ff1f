/*
 * Binds each agent record to one row of R.layout.adapter_service_list for a list view. getView
 * reuses a recycled row when it gets one, fills it from the item at that position, and picks both
 * the avatar source and the status icon from the record's fields. The view fields are overwritten
 * on every call, so between calls they hold the views of the most recently bound row.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetAgents;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 坐席列表适配器
 */
public class ServiceListAdapter extends CommonAdapter<GetAgents> {

    /**
     * TextView控件
     */
    private TextView tvContent, tvName, tvNumber, tvAllNumber;

    /**
     * ImageView控件
     */
    private ImageView ivHeard, ivStatus;

    /**
     * 图片异步加载
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ServiceListAdapter(Activity activity, List<GetAgents> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available. Inflating against parent with
        // attach set to false gives the row its parent's layout params without adding it to the
        // list.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_service_list, parent, false);
        }

        ivHeard = get(convertView, R.id.iv_service_image);
        tvName = get(convertView, R.id.tv_service_name);
        tvContent = get(convertView, R.id.tv_service_content);
        ivStatus = get(convertView, R.id.iv_service_status);
        tvNumber = get(convertView, R.id.tv_service_number);
        tvAllNumber = get(convertView, R.id.tv_service_all_number);

        GetAgents getAgents = getItem(position);

        // An empty avatar falls back to the launcher icon. Otherwise a 200 by 200 URL from
        // ImageOptions.buildUrl is loaded asynchronously into the view.
        if (isEmpty(getAgents.getAvatar())) {
            ivHeard.setImageResource(R.mipmap.ic_launcher);
        } else {
            imageLoader.displayImage(ImageOptions.buildUrl(getAgents.getAvatar(), 200, 200), ivHeard, ImageOptions.getDefaultOptions());
        }
        tvContent.setText(getAgents.getRemark());
        tvName.setText(getAgents.getNickname());
        // Appending an empty string makes setText receive text rather than a number. With 3 links
        // and a maximum of 10, the two views show 3 and /10.
        tvNumber.setText(getAgents.getLinknumber() + "");
        tvAllNumber.setText("/" + getAgents.getMaxlink());

        // Status codes 0 to 3 each select their own icon; any other value shows R.mipmap.kongxian.
        if (getAgents.getStatus().equals("0")) {
            ivStatus.setImageResource(R.mipmap.lixian);
        } else if (getAgents.getStatus().equals("1")) {
            ivStatus.setImageResource(R.mipmap.zaixian);
        } else if (getAgents.getStatus().equals("2")) {
            ivStatus.setImageResource(R.mipmap.likai);
        } else if (getAgents.getStatus().equals("3")) {
            ivStatus.setImageResource(R.mipmap.manglu);
        } else {
            ivStatus.setImageResource(R.mipmap.kongxian);
        }
        return convertView;
    }
}
