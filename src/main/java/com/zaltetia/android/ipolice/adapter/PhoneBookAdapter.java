/*
 * Supplies body rows and a pinned header view for PinnedHeaderListView from a list of CheckUsers
 * contacts. Each body row shows the nickname, the mobile number and a relation label.
 * getComparatorT hands the base adapter each entry's nickname, and getHeaderId gives the id of the
 * header's text view.
 */
package com.zaltetia.android.ipolice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.CheckUsers;
import com.solrodor.library.pinnedheaderlistview.PinnedHeaderListView;
import com.solrodor.library.pinnedheaderlistview.PinnedHeaderListViewAdapter;

import java.util.List;

public class PhoneBookAdapter extends
		PinnedHeaderListViewAdapter<CheckUsers> {

	public PhoneBookAdapter(Context context, List<CheckUsers> dataList) {
		super(context, dataList);
	}

	@Override
	public String getComparatorT(CheckUsers t) {
		return t.getNickname();
	}

	@Override
	public int getHeaderId() {
		return R.id.tv_ap_header;
	}

	@Override
	public View getBodyView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			// Inflated without a parent, so the layout's root layout params are not applied.
			convertView=inflater.inflate(R.layout.adapter_body_view, null);
		}
		TextView textView=convertView.findViewById(R.id.tv_ap_body);
		TextView phone=convertView.findViewById(R.id.tv_ap_mobile);
		TextView tvRelation=convertView.findViewById(R.id.tv_friend_relation);
		// Relation codes "0" to "3" each set a label. Any other code leaves the recycled view's old
		// text. A null relation throws NullPointerException.
		if (dataList.get(position).getRelation().equals("0")) {
			tvRelation.setText("添加");
		} else if(dataList.get(position).getRelation().equals("1")){
			tvRelation.setText("好友");
		} else if(dataList.get(position).getRelation().equals("2")){
			tvRelation.setText("已发送");
		}else if(dataList.get(position).getRelation().equals("3")){
			tvRelation.setText("邀请");
		}
		textView.setText(dataList.get(position).getNickname());
		phone.setText(dataList.get(position).getMobile());
		return convertView;
	}

	@Override
	public View getHeaderView(PinnedHeaderListView pl) {
		// Passing pl with attachToRoot false lets the header take layout params from the list
		// without adding it as a child yet.
		return inflater.inflate(R.layout.adapter_header_view, pl, false);
	}

}
