/*
 * Renders each GetPosts comment as a row with avatar, nickname, smiley-rendered message, relative
 * time and like/dislike counts, and wires four taps per row. Tapping the comment label hands the
 * poster's nickname to the registered OnCommentClickLister, and tapping the avatar opens
 * UserDetailActivity for the poster's uid. The like and dislike labels each post a vote request
 * carrying the stored uid and token plus the post's tid and pid. On success the item's count
 * string is incremented in place and notifyDataSetChanged redraws the list; on failure the
 * server's error text, if any, is toasted.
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

public class NewsCommentAdapter extends CommonAdapter<GetPosts> {

	/**
	 * Shared singleton loader, fetched once in the constructor and reused for every row's avatar.
	 */
	private ImageLoader imageLoader;
	/**
	 * The view fields are overwritten on every getView call, so between calls they point at the
	 * views of the row bound last; the click handlers never read them.
	 */
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvTime;
	private ImageView ivHead;
	private TextView tvComment;
	private TextView newZan;
	private TextView newDaoZan;
	/**
	 * Optional; while null, taps on the comment label do nothing.
	 */
	private OnCommentClickLister commentClickLister;

	public void setCommentClickLister(OnCommentClickLister commentClickLister) {
		this.commentClickLister = commentClickLister;
	}

	public static interface OnCommentClickLister {
		public void commentClick(String name);
	}

	public NewsCommentAdapter(Activity activity, List<GetPosts> list) {
		super(activity, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_new_recent_comment, parent, false);
		}
		tvTitle = get(convertView, R.id.tv_adapter_recent_title);
		tvContent = get(convertView, R.id.tv_adapter_recent_content);
		tvTime = get(convertView, R.id.tv_adapter_recent_time);
		tvComment = get(convertView, R.id.tv_adapter_recent_message);
		ivHead = get(convertView, R.id.iv_adapter_recent);
		newZan = get(convertView, R.id.tv_adapter_recent_zan);
		newDaoZan = get(convertView, R.id.tv_adapter_recent_dao_zan);
		// Final so each listener created below captures this row's item; a recycled view gets
		// fresh listeners on its next getView, replacing those bound to the previous item.
		final GetPosts posts = getItem(position);

		// Requests a 100x100 variant of the avatar URL through ImageOptions.buildUrl.
		imageLoader.displayImage(
				ImageOptions.buildUrl(posts.getAvatar(), 100, 100), ivHead,
				ImageOptions.getDefaultOptions());
		tvTitle.setText(posts.getNickname());
		// Likes and unlikes are count strings, since they are later parsed with Integer.parseInt,
		// so setText receives text rather than a resource id.
		newZan.setText(posts.getLikes());
		newDaoZan.setText(posts.getUnlikes());

		tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != commentClickLister) {
					commentClickLister.commentClick(posts.getNickname());
				}
			}
		});

		newZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VotePostReq votePostReq = new VotePostReq();
				votePostReq.setUid(MyApplication
						.getSharedValue(MyApplication.SharedGet.uid));
				votePostReq.setToken(MyApplication
						.getSharedValue(MyApplication.SharedGet.token));
				votePostReq.setTid(posts.getTid());
				votePostReq.setPid(posts.getPid());
				// The same endpoint records both vote kinds; setting likes to "1" and leaving
				// unlikes unset marks this request as an up-vote.
				votePostReq.setLikes("1");
				MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=votePost", RequestParamsUtil.postCondition(votePostReq), new HttpHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Bumps the local count instead of reloading, e.g. "4" becomes "5"; a
						// non-numeric count string makes parseInt throw NumberFormatException.
						posts.setLikes(Integer.parseInt(posts.getLikes())+1+"");
						showToast("成功赞");
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						// An empty body shows nothing; otherwise the body is parsed as
						// CommonResponse JSON and only a non-null error string is toasted.
						if (!TextUtils.isEmpty(content)) {
							CommonResponse commonResponse = JSON.parseObject(
									content, CommonResponse.class);
							if (commonResponse != null) {
								if (commonResponse.getError() != null) {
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
				votePostReq.setUid(MyApplication
						.getSharedValue(MyApplication.SharedGet.uid));
				votePostReq.setToken(MyApplication
						.getSharedValue(MyApplication.SharedGet.token));
				votePostReq.setTid(posts.getTid());
				votePostReq.setPid(posts.getPid());
				// Mirror of the like handler, with unlikes set to "1" instead of likes.
				votePostReq.setUnlikes("1");
				MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=votePost", RequestParamsUtil.postCondition(votePostReq), new HttpHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						showToast("成功踩");
						posts.setUnlikes(Integer.parseInt(posts.getUnlikes())+1+"");
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						super.onFailure(statusCode, content, error);
						if (!TextUtils.isEmpty(content)) {
							CommonResponse commonResponse = JSON.parseObject(
									content, CommonResponse.class);
							if (commonResponse != null) {
								if (commonResponse.getError() != null) {
									showToast(commonResponse.getError());
								}
							}
						}
					}
				});
			}
		});

		ivHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The poster's uid travels to UserDetailActivity under this key.
				bundle.putString("intent_extra_curru_id", posts.getUid());
				startActivity(UserDetailActivity.class, bundle);
			}
		});
		// Turns smiley codes in the message into image spans, which is why the text is set with
		// BufferType.SPANNABLE.
		Spannable span = SmileUtils.getSmiledText(activity, posts.getMessage());
		// 设置内容
		tvContent.setText(span, TextView.BufferType.SPANNABLE);

		tvTime.setText(DateTimeUtil.getTimeLater(posts.getDateline()));

		return convertView;
	}

}
