/*
 * Lists incoming friend requests, each row showing the requester's avatar and nickname with refuse
 * and agree buttons. Both buttons post an IsApproveAddFriendReq built from the current user's uid
 * and token, the requester's uid and an approve flag of "N" or "Y". A ProgressHttpDialog is shown
 * when the request starts and hidden when it finishes. On success the request is removed from the
 * adapter's list and the list is redrawn. The dialog is created on the first getView and shared by
 * all rows.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.ReqAddFriendList;
import com.zaltetia.android.ipolice.http.entity.IsApproveAddFriendReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewFriendsMsgAdapter extends CommonAdapter<ReqAddFriendList> {
	
	private ImageView ivHeard;
	private TextView tvName;
	private Button btnRefuse;
	private Button btnAgree;
	private TextView tvContent;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built once with the activity on first bind; every row's refuse and agree request shows and
	 * hides this same instance.
	 */
	private ProgressHttpDialog progressHttpDialog;
	
	public NewFriendsMsgAdapter(Activity activity, List<ReqAddFriendList> list) {
		super(activity, list);
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		if (itemView == null) {
			itemView = layoutInflater.inflate(R.layout.adapter_new_friend_msg,
					parent, false);
		}

		ivHeard = get(itemView, R.id.iv_friend_msg_heard);
		tvName = get(itemView, R.id.tv_friend_msg_name);
		btnRefuse = get(itemView, R.id.btn_friend_msg_refuse);
		btnAgree = get(itemView, R.id.btn_friend_msg_agree);
		tvContent = get(itemView,R.id.tv_friend_msg_content);
		
		final ReqAddFriendList reqAddFriendList = getItem(position);
		if (progressHttpDialog == null) {
			progressHttpDialog = new ProgressHttpDialog(activity);
		}
		
		btnRefuse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IsApproveAddFriendReq isApproveAddFriendReq = new IsApproveAddFriendReq();
				// uid and token are read from MyApplication's shared values and identify the
				// current user; fuid is the uid of the user who sent the request.
				isApproveAddFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				isApproveAddFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				isApproveAddFriendReq.setFuid(reqAddFriendList.getUid());
				// "N" refuses; the agree handler below builds the same request with "Y".
				isApproveAddFriendReq.setIsapprove("N");
				
				MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=isApproveAddFriend", RequestParamsUtil.postCondition(isApproveAddFriendReq),
						new HttpHandler(){

					@Override
					public void onStart() {
						super.onStart();
						// The dialog is shown as the request starts, and onFinish hides it again.
						progressHttpDialog.visible();
					}
					@Override
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						showToast("拒绝添加好友");
						// position is the one captured when this row was bound. Removing it shifts
						// later items up by one, and notifyDataSetChanged makes the list rebind
						// the visible rows, so their listeners capture the new indexes.
						list.remove(position);
						notifyDataSetChanged();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						progressHttpDialog.gone();
					}
					
				});
			}
		});
		
		btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IsApproveAddFriendReq isApproveAddFriendReq = new IsApproveAddFriendReq();
				isApproveAddFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				isApproveAddFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				isApproveAddFriendReq.setFuid(reqAddFriendList.getUid());
				isApproveAddFriendReq.setIsapprove("Y");
				
				MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=UCenter&method=isApproveAddFriend", RequestParamsUtil.postCondition(isApproveAddFriendReq),
						new HttpHandler(){

					@Override
					public void onStart() {
						super.onStart();
						progressHttpDialog.visible();
					}
					@Override
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						showToast("同意添加好友");
						list.remove(position);
						notifyDataSetChanged();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						progressHttpDialog.gone();
					}
					
				});
				
			}
		});

		imageLoader.displayImage(
				ImageOptions.buildUrl(reqAddFriendList.getAvatar(), 200, 200),
				ivHeard, ImageOptions.getDefaultOptions());
		// The content line is fixed text, the same for every request.
		tvContent.setText("申请您加为好友...");
		tvName.setText(reqAddFriendList.getNickname());

		return itemView;
	}

}
