/*
 * Renders each GetThreads news item as a row with thumbnail, subject, summary, reply count,
 * relative time and like/dislike counts. It uses a ViewHolder that is created with each newly
 * inflated row and stored in that row's tag. The holder keeps the item it last bound and also acts
 * as the click listener for the like, dislike and comment labels. Every tap first sends a
 * signed-out user to LoginActivity. Otherwise, like and dislike post a thread vote with the stored
 * uid and token and, on success, increment the local count and redraw, while the comment label
 * opens NewsAllCommentAty for the thread.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetThreads;
import com.zaltetia.android.ipolice.http.entity.VoteThreadReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.NewsAllCommentAty;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAdapter extends CommonAdapter<GetThreads> {

	private ImageLoader imageLoader;

	/**
	 * Caches one row's views; findViews must run before bindData, because bindData writes into the
	 * views findViews looks up and onClick depends on the listeners it registers.
	 */
	class ViewHolder implements View.OnClickListener {

		/**
		 * The item bound most recently; the click handlers read tid, cid and the counts from it.
		 */
		private GetThreads getThreads;
		private ImageView ivHead;
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvTime;
		private TextView tvComment;
		private TextView newZan;
		private TextView newDaoZan;

		public void findViews(View v) {
			ivHead = v.findViewById(R.id.iv_adapter_news);
			tvTitle = v.findViewById(R.id.tv_adapter_news_title);
			tvContent = v.findViewById(R.id.tv_adapter_news_content);
			tvTime = v.findViewById(R.id.tv_adapter_news_time);
			newZan = v.findViewById(R.id.tv_new_list_zan);
			newDaoZan = v.findViewById(R.id.tv_new_list_dao_zan);
			tvComment = v.findViewById(R.id.tv_adapter_news_comment);

			// Listeners are set once per inflated row, not on every bind, because the holder
			// dispatches on view id and reads the current item from its field.
			newZan.setOnClickListener(this);
			newDaoZan.setOnClickListener(this);
			tvComment.setOnClickListener(this);
		}

		public void bindData(GetThreads getThreads) {
			this.getThreads = getThreads;

			// The thumbnail is requested at 150x150 through ImageOptions.buildUrl.
			imageLoader.displayImage(
					ImageOptions.buildUrl(getThreads.getThumbnail(), 150, 150),
					ivHead, ImageOptions.getDefaultOptions());
			tvTitle.setText(getThreads.getSubject());
			tvContent.setText(getThreads.getSummary());
			// Appending "" makes the reply count a String, so setText takes the text overload
			// rather than a resource id.
			tvComment.setText(getThreads.getReplies() + "");
			tvTime.setText(DateTimeUtil.getTimeLater(getThreads.getDateline()));
			newZan.setText(getThreads.getLikes());
			newDaoZan.setText(getThreads.getUnlikes());
		}

		@Override
		public void onClick(View v) {

			// The login check covers all three labels, so a signed-out tap on the comment count
			// also goes to LoginActivity.
			if (!MyApplication.isLoggedIn()) {
				startActivity(LoginActivity.class);
			} else {
				switch (v.getId()) {
				case R.id.tv_new_list_zan:
					VoteThreadReq zan = new VoteThreadReq();
					zan.setUid(MyApplication
							.getSharedValue(MyApplication.SharedGet.uid));
					zan.setToken(MyApplication
							.getSharedValue(MyApplication.SharedGet.token));
					zan.setTid(getThreads.getTid());
					// Only likes is set, so the shared voteThread request counts as an up-vote;
					// the dislike case sets unlikes instead.
					zan.setLikes("1");
					MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(zan), new HttpHandler() {
						@Override
						public void onSuccess(String content) {
							// Local increment, e.g. "7" becomes "8", then notifyDataSetChanged
							// redraws the row.
							getThreads.setLikes(Integer.parseInt(getThreads.getLikes())+1+"");
							showToast("成功赞");
							notifyDataSetChanged();
						}

						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							// An empty body shows nothing; otherwise the body is parsed as
							// CommonResponse and a non-null error is toasted.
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
					break;
				case R.id.tv_new_list_dao_zan:
					VoteThreadReq hate = new VoteThreadReq();
					hate.setUid(MyApplication
							.getSharedValue(MyApplication.SharedGet.uid));
					hate.setToken(MyApplication
							.getSharedValue(MyApplication.SharedGet.token));
					hate.setTid(getThreads.getTid());
					hate.setUnlikes("1");
					MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(hate), new HttpHandler() {
						@Override
						public void onSuccess(String content) {
							showToast("成功踩");
							getThreads.setUnlikes(Integer.parseInt(getThreads.getUnlikes())+1+"");
							notifyDataSetChanged();
						}

						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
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
					break;

				// tvComment is the only other view with this listener, so this branch handles the
				// comment tap; it passes tid, cid and a true flag to NewsAllCommentAty.
				default:
					Bundle bundle=new Bundle();
					bundle.putString("intent_extra_news_tid", getThreads.getTid());
					bundle.putString("intent_extra_news_cid", getThreads.getCid());
					bundle.putBoolean("intent_extra_barbarism_comment", true);
					startActivity(NewsAllCommentAty.class, bundle);
					break;
				}
			}

		}
	}

	public NewsListAdapter(Activity activity, List<GetThreads> list) {
		super(activity, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (null == view) {
			view = layoutInflater
					.inflate(R.layout.adapter_news_list, viewGroup, false);
			holder = new ViewHolder();
			holder.findViews(view);
			view.setTag(holder);
		} else {
			// A recycled view already carries its holder in the tag, so no view lookups or
			// listener setup are repeated.
			holder = (ViewHolder) view.getTag();
		}

		holder.bindData(getItem(position));
		return view;
	}

}
