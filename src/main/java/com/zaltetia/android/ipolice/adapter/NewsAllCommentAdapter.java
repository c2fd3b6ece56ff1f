/*
 * Shows the comments of a post; each row has the commenter's avatar, nickname, smiley-rendered
 * message, relative time, and like and dislike counts. Tapping a count posts a VotePostReq with
 * likes or unlikes set to "1". On success the local count string is incremented and the list
 * redrawn; on failure the server's error text is toasted when the body parses to a CommonResponse
 * that has one. Tapping the avatar opens UserDetailActivity. Tapping tvCommentMessage passes the
 * nickname to the OnCommentClickLister registered through setCommentClickLister.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetPosts;
import com.zaltetia.android.ipolice.http.entity.VotePostReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.my.UserDetailActivity;
import com.galvovex.imc.chatuidemo.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAllCommentAdapter extends CommonAdapter<GetPosts> {
	private ImageView ivPeople;
	private TextView tvName;
	private TextView tvTime;
	private TextView tvComment;
	private TextView tvCommentMessage;
	private TextView newZan;
	private TextView newDaoZan;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	public NewsAllCommentAdapter(Activity activity, List<GetPosts>  dataList) {
		super(activity, dataList);
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		if (itemView == null) {
			itemView = getLayoutInflater().inflate(R.layout.adapter_news_all_comment,
					parent, false);
		}

		ivPeople = get(itemView, R.id.iv_adapter_recent);
		tvName = get(itemView, R.id.tv_adapter_comment_name);
		tvComment = get(itemView, R.id.tv_adapter_comment_content);
		tvTime = get(itemView, R.id.tv_adapter_comment_time);
		tvCommentMessage =  get(itemView, R.id.tv_adapter_all_message);
		newZan = get(itemView, R.id.tv_adapter_all_zan);
		newDaoZan = get(itemView, R.id.tv_adapter_all_dao_zan);
		
		imageLoader.displayImage(
				ImageOptions.buildUrl(getItem(position).getAvatar(), 100, 100),
				ivPeople, ImageOptions.getDefaultOptions());
		tvName.setText(getItem(position).getNickname());
		// Like and dislike counts are stored as strings on GetPosts, so they go to setText
		// directly and the vote handlers parse, increment and write them back.
		newZan.setText(getItem(position).getLikes());
		newDaoZan.setText(getItem(position).getUnlikes());
		
		tvCommentMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, the tap does nothing.
				if(commentClickLister!=null){
					commentClickLister.commentClick(getItem(position).getNickname());
				}
			}
		});
		
		newZan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VotePostReq votePostReq = new VotePostReq();
				votePostReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				votePostReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				// The vote carries this comment's tid and pid together with the current user's uid
				// and token from MyApplication.
				votePostReq.setTid(getItem(position).getTid());
				votePostReq.setPid(getItem(position).getPid());
		        // Setting likes to "1" marks this as a like; the dislike handler sends the same
		        // request with unlikes set instead.
		        votePostReq.setLikes("1");
				
	        	MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=cms&method=votePost", RequestParamsUtil.postCondition(votePostReq),new HttpHandler(){
					
		        	@Override
				    public void onSuccess(String responseBody) {
		        		super.onSuccess(responseBody);
		        		// The count is updated locally instead of being fetched again: a stored
		        		// "12" becomes "13", and notifyDataSetChanged rebinds the row so newZan
		        		// shows it.
		        		int zan = Integer.parseInt(getItem(position).getLikes());
		        		zan++;
		        		getItem(position).setLikes(zan+"");
		        		showToast("成功赞");
		        		notifyDataSetChanged();
			        }
	           
			        @Override
			        public void onFailure(int statusCode, String responseBody,
			                Throwable error) {
			        	super.onFailure(statusCode, responseBody, error);
			        	// An empty body skips parsing; otherwise the body is parsed as
			        	// CommonResponse JSON and its error text, if not null, is shown as a
			        	// toast.
			        	if(!TextUtils.isEmpty(responseBody)){
			        		CommonResponse commonResponse = JSON.parseObject(responseBody,CommonResponse.class);
			        		if(commonResponse!=null){
			        			if(commonResponse.getError()!=null){
			        				showToast(commonResponse.getError());
			        			}
			        		}
			        	}
			        }
			    });
			}
		});
	
		newDaoZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VotePostReq votePostReq = new VotePostReq();
				votePostReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
				votePostReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
				votePostReq.setTid(getItem(position).getTid());
				votePostReq.setPid(getItem(position).getPid());
		        votePostReq.setUnlikes("1");
				
	        	MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=cms&method=votePost", RequestParamsUtil.postCondition(votePostReq),new HttpHandler(){
					
		        	@Override
				    public void onSuccess(String responseBody) {
		        		super.onSuccess(responseBody);
		        		showToast("成功踩");
		        		// This mirrors the like handler for unlikes: a stored "4" becomes "5"
		        		// before the row is rebound.
		        		int zan = Integer.parseInt(getItem(position).getUnlikes());
		        		zan++;
		        		getItem(position).setUnlikes(zan+"");
		        		notifyDataSetChanged();
			        }
	           
			        @Override
			        public void onFailure(int statusCode, String responseBody,
			                Throwable error) {
			        	super.onFailure(statusCode, responseBody, error);
			        	if(!TextUtils.isEmpty(responseBody)){
			        		CommonResponse commonResponse = JSON.parseObject(responseBody,CommonResponse.class);
			        		if(commonResponse!=null){
			        			if(commonResponse.getError()!=null){
			        				showToast(commonResponse.getError());
			        			}
			        		}
			        	}
			        }
			    });
			
			}
		});
		ivPeople.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_curru_id", getItem(position).getUid());
				startActivity(UserDetailActivity.class,bundle);
			}
		});
		// SmileUtils.getSmiledText turns the message into a Spannable; setting it with
		// BufferType.SPANNABLE makes the TextView keep its spans.
		Spannable span = SmileUtils.getSmiledText(activity, getItem(position).getMessage());
        tvComment.setText(span, TextView.BufferType.SPANNABLE);
		tvTime.setText(DateTimeUtil.getTimeLater(getItem(position).getDateline()));
		return itemView;
	}
	
	
	/**
	 * Registers the callback fired when a row's tvCommentMessage is tapped; passing null stops
	 * forwarding those taps.
	 */
	public void setCommentClickLister(OnCommentClickLister commentClickLister) {
		this.commentClickLister = commentClickLister;
	}
	
	private OnCommentClickLister commentClickLister;
	/**
	 * Receives the nickname of the comment whose tvCommentMessage was tapped.
	 */
	public interface OnCommentClickLister{
		void commentClick(String nickName);
	}

}
