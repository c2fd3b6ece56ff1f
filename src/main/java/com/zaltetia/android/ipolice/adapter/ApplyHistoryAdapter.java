/*
 * Renders each paged request record as a row with the requester name, the request time and a
 * nested list of its request codes. On every bind it reads the item's Reqcode list and wraps it in
 * a fresh ReqCodeListAdapter set on the row's ScrollListView. This way a recycled row's inner list
 * always shows the codes of the item it is currently bound to.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.FindRequestByPage;
import com.zaltetia.android.ipolice.entity.Reqcode;
import com.zaltetia.android.ipolice.widget.ScrollListView;

import java.util.List;

public class ApplyHistoryAdapter extends CommonAdapter<FindRequestByPage>{
    private TextView tvName;
    private TextView tvTime;
    private ScrollListView listView;

    public ApplyHistoryAdapter(Activity context, List<FindRequestByPage> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_history_apply, parent, false);
        }
        tvName = get(convertView, R.id.tv_apply_name);
        tvTime = get(convertView, R.id.tv_apply_time);
        listView = get(convertView, R.id.lv_reqcode_list);

        FindRequestByPage findRequestByPage = getItem(position);
        List<Reqcode> reqcodes = findRequestByPage.getReqcode();
        ReqCodeListAdapter reqCodeListAdapter = new ReqCodeListAdapter(activity,reqcodes);
        listView.setAdapter(reqCodeListAdapter);
        // The name is shown behind a fixed label, while the time string is shown exactly as
        // received.
        tvName.setText("申领人:"+findRequestByPage.getReqname());
        tvTime.setText(findRequestByPage.getReqtime());
        return convertView;
    }
}
