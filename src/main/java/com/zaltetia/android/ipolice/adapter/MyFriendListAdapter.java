/*
 * Binds each friend to a row of R.layout.adapter_my_friend_list showing a 200x200 avatar and the
 * nickname. Tapping the avatar opens UserDetailActivity for that friend. The avatar is loaded
 * through the shared ImageLoader singleton with the default options from ImageOptions.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetFriends;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.my.UserDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFriendListAdapter extends CommonAdapter<GetFriends> {
	
	private ImageView ivHeard;
	private TextView tvName;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyFriendListAdapter(Activity context, List<GetFriends> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {

		if (itemView == null) {
			itemView = layoutInflater.inflate(R.layout.adapter_my_friend_list,
					parent, false);
		}
		ivHeard  = get(itemView, R.id.iv_friend_list_heard);
		tvName = get(itemView,R.id.tv_friend_list_name);
		
		final GetFriends getFriends = getItem(position);
		// A new listener is set on every bind, so a recycled row opens the friend it now shows and
		// not the one it was first inflated for.
		ivHeard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The uid goes under "intent_extra_curru_id", the same key NewsAllCommentAdapter
				// uses to open UserDetailActivity.
				bundle.putString("intent_extra_curru_id", getFriends.getUid());
				startActivity(UserDetailActivity.class,bundle);
			}
		});
		
		imageLoader.displayImage(ImageOptions.buildUrl(getFriends.getAvatar(), 200, 200), ivHeard,
				ImageOptions.getDefaultOptions());
		tvName.setText(getFriends.getNickname());
		
		return itemView;
	}
	
}
