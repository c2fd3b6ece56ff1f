/*
 * Binds each complaint to a row of R.layout.adapter_my_complain, showing its message, a relative
 * time and a status label, plus a grid of its attachment pictures. getView sizes the grid so every
 * picture fits in rows of three and fills it with a ComplainFileAdapter over the same attachment
 * list. A tap on any grid cell copies every thumbnail into an AttachmentList, puts it as a JSON
 * string in a Bundle and opens ImageBrowseActivity.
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
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.entity.GetComplaints;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.mob.tools.gui.ScrollableGridView;

import java.util.ArrayList;
import java.util.List;

public class MyComplainAdapter extends CommonAdapter<GetComplaints> {

	/**
	 * These view fields are reassigned on every getView call, so they only point at the row being
	 * bound at that moment.
	 */
	private TextView tvMessage;
	private TextView tvTime;
	private TextView tvManager;
	private ScrollableGridView gridView;

	
	public MyComplainAdapter(Activity activity, List<GetComplaints> list) {
		super(activity, list);
		
	}
	


	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		// A recycled row is reused as is; only a null itemView is inflated, with parent used for
		// layout params but not attached, since the list adds the row itself.
		if (itemView == null) {
			itemView = layoutInflater.inflate(R.layout.adapter_my_complain,
					parent, false);
		}
		
		tvMessage = get(itemView, R.id.tv_my_complain_name);
		tvTime = get(itemView, R.id.tv_alarm_time);
		tvManager = get(itemView, R.id.tv_complain_manage);
		gridView = get(itemView, R.id.gv_complain_picture);
		
		final GetComplaints complaint = getItem(position);
		
		tvMessage.setText(complaint.getMessage());
		tvTime.setText(DateTimeUtil.getTimeLater(complaint.getDateline()));
		// Status "0", "1" and "2" each map to one fixed label; any other value leaves tvManager
		// unchanged.
		if (complaint.getStatus().equals("0")) {
			tvManager.setText("未处理");
		} else if(complaint.getStatus().equals("1")) {
			tvManager.setText("处理中");
		}else if(complaint.getStatus().equals("2")) {
			tvManager.setText("已处理");
		}
		final List<Attachments> attachments = complaint.getAttachments();
		// rows of three pictures each
		int gridViewSize;
		// Row count is the ceiling of size/3: 6 pictures give 2 rows, 7 give 7/3+1 = 3, and an
		// empty list gives 0, so the grid gets zero height.
		if(attachments.size()%3 == 0){
			gridViewSize = attachments.size()/3;
		} else{
			gridViewSize = attachments.size()/3+1;
		}
		// Height is dimen_100 per row, so 3 rows give three times dimen_100; the margins come from
		// dimen_30 and dimen_20.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getRes().getDimensionPixelOffset(R.dimen.dimen_100)*gridViewSize);
		layoutParams.leftMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_30);
		layoutParams.rightMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_20);
		gridView.setLayoutParams(layoutParams);
		ComplainFileAdapter  complainFileAdapter = new ComplainFileAdapter(activity,complaint.getAttachments());
		gridView.setAdapter(complainFileAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				if(!isEmpty(attachments)){
					
					AttachmentList attachmentList = new AttachmentList();
					List<Attachment> list = new ArrayList<>();
					// Only the thumbnail is copied into each Attachment, so the browser receives
					// thumbnails and nothing else from the Attachments items.
					for(Attachments att : attachments){
						Attachment attachment = new Attachment();
						attachment.setThumbnail(att.getThumbnail());
						list.add(attachment);
					}
					attachmentList.setAttachmentList(list);
					Bundle bundle = new Bundle();
					bundle.putSerializable("intent_extra_attachment_picture",toJSONString(attachmentList));
					startActivity(ImageBrowseActivity.class,bundle);
				}
			}
		});

		return itemView;
	}
	
	
	

}
