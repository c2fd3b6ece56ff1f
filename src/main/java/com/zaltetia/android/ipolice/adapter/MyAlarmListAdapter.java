/*
 * Lists the user's alarm reports under a fixed "智能报警" title, with message, location, relative
 * time, a status label and a grid of attached pictures. Each bind rebuilds the grid's adapter and
 * sizes the grid to hold its thumbnails. Tapping any picture converts the alarm's attachments into
 * the Attachment form the image browser takes and opens it with the whole set.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachment;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.entity.Attachmentes;
import com.zaltetia.android.ipolice.entity.GetAlarms;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.mob.tools.gui.ScrollableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警信息列表
 */
public class MyAlarmListAdapter extends CommonAdapter<GetAlarms> {

    /**
     * Views of the row bound most recently, reassigned on every getView call.
     */
    private ScrollableGridView gridView;
    private TextView tvName;
    private TextView tvManage;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvContent;

    public MyAlarmListAdapter(Activity activity, List<GetAlarms> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_alarm_list, viewGroup, false);
        }
        tvName = get(convertView, R.id.tv_alarm_name);
        tvManage = get(convertView, R.id.tv_alarm_manage);
        tvAddress = get(convertView, R.id.tv_alarm_address);
        tvTime = get(convertView, R.id.tv_alarm_time);
        tvContent = get(convertView, R.id.tv_alarm_content);
        gridView = get(convertView, R.id.gv_alarm_picture);

        GetAlarms getAlarms = getItem(position);

        tvName.setText("智能报警");
        tvContent.setText(getAlarms.getMessage());
        tvAddress.setText(getAlarms.getLocation());
        tvTime.setText(DateTimeUtil.getTimeLater(getAlarms.getDateline()));
        // Status codes "0" to "3" map to unhandled, in progress, handled and closed; for any other
        // value the label is not set.
        if (getAlarms.getStatus().equals("0")) {
            tvManage.setText("未处理");
        } else if (getAlarms.getStatus().equals("1")) {
            tvManage.setText("处理中");
        } else if (getAlarms.getStatus().equals("2")) {
            tvManage.setText("已处理");
        } else if (getAlarms.getStatus().equals("3")) {
            tvManage.setText("已结案");
        }

        //附件
        final List<Attachmentes> attachments = getAlarms.getAttachments();
        // Rows of three thumbnails, rounded up: 5 attachments give 5 / 3 = 1 with a remainder, so
        // 2 rows, and a grid height of 2 times dimen_100.
        int num = 0;
        if(attachments.size() % 3 == 0) {
            num = attachments.size() / 3;
        }else {
            num = attachments.size() / 3 + 1;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getRes().getDimensionPixelOffset(R.dimen.dimen_100) * num);
        params.leftMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_30);
        params.rightMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_20);
        gridView.setLayoutParams(params);

        // A new thumbnail adapter is made on every bind so a recycled grid shows only this alarm's
        // pictures.
        AlarmFileAdapter alarmFileAdapter = new AlarmFileAdapter(activity, getAlarms.getAttachments());
        gridView.setAdapter(alarmFileAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens when the alarm has no attachments.
                if (!isEmpty(attachments)) {
                    AttachmentList attachmentList = new AttachmentList();
                    List<Attachment> attachmentListSon = new ArrayList<Attachment>();
                    // Only the thumbnail is copied into each Attachment, since that is all the
                    // image browser is handed here.
                    for (Attachmentes attachmentes : attachments) {
                        Attachment attachment = new Attachment();
                        attachment.setThumbnail(attachmentes.getThumbnail());
                        attachmentListSon.add(attachment);
                    }
                    attachmentList.setAttachmentList(attachmentListSon);
                    Bundle bundle = new Bundle();
                    // The browser gets the full list as a JSON string; the tapped position is not
                    // passed.
                    bundle.putSerializable("intent_extra_attachment_picture", toJSONString(attachmentList));
                    startActivity(ImageBrowseActivity.class, bundle);
                }
            }
        });
        return convertView;
    }
}
