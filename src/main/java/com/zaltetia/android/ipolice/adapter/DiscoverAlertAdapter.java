/*
 * Shows nearby threads as rows with a thumbnail, title, summary, reply count, relative time, like
 * and dislike counts, and a distance, and wires up each row's actions. Every bind reattaches click
 * listeners that capture the item now at that position. The reply count opens the full comment
 * screen, while the like and dislike counts post a vote to the server. All three actions first
 * pass checkLogin, which sends the user to the login screen instead when nobody is logged in.
 * After a successful vote, the handler increments the local count and calls notifyDataSetChanged
 * so the row is redrawn with the new number.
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
import com.zaltetia.android.ipolice.entity.GetThreadsNearBy;
import com.zaltetia.android.ipolice.http.entity.VoteThreadReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.NewsAllCommentAty;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class DiscoverAlertAdapter extends CommonAdapter<GetThreadsNearBy> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvComment;//评论数
    private TextView tvTime;
    private TextView tvDistance;
    private TextView newZan;//赞
    private TextView newDaoZan;//踩
    /**
     * Unit label shown next to tvDistance, set to either m or km by the distance branches below.
     */
    private TextView tvMkm;

    public DiscoverAlertAdapter(Activity activity, List<GetThreadsNearBy> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.adapter_discover_alert, viewGroup, false);
        }
        ivHead = get(view, R.id.iv_alert_adapter_news);
        tvTitle = get(view, R.id.tv_alert_adapter_title);
        tvContent = get(view, R.id.tv_alert_adapter_content);
        tvComment = get(view, R.id.tv_alert_adapter_comment);
        newZan = get(view,R.id.tv_alert_list_zan);
        newDaoZan = get(view,R.id.tv_alert_list_dao_zan);
        tvTime = get(view, R.id.tv_alert_adapter_time);
        tvDistance = get(view, R.id.tv_alert_adapter_distance);
        tvMkm = get(view, R.id.tv_alert_adapter_mkm);

        // Declared final because the listeners below capture it. Since each bind replaces the
        // listeners, a recycled row always votes or opens comments for the item it currently
        // shows.
        final GetThreadsNearBy getThreadsNearBy = getItem(position);

        imageLoader.displayImage(ImageOptions.buildUrl(getThreadsNearBy.getThumbnail(), 150, 150), ivHead, ImageOptions.getDefaultOptions());

        tvTitle.setText(getThreadsNearBy.getSubject());
        tvContent.setText(getThreadsNearBy.getSummary());
        // Appending an empty string turns the count into text, so setText treats it as characters
        // rather than as a resource id.
        tvComment.setText(getThreadsNearBy.getReplies() + "");
        tvTime.setText(DateTimeUtil.getTimeLater(getThreadsNearBy.getDateline()));
        // Likes and unlikes are kept as strings, and the vote handlers parse them back to int to
        // add one.
        newZan.setText(getThreadsNearBy.getLikes());
        newDaoZan.setText(getThreadsNearBy.getUnlikes());
        // Up to 999 the raw value is shown with the m unit; for example, 350 shows as 350 m.
        if (getThreadsNearBy.getDistance() <= 999) {
            //不超过999m
            tvDistance.setText(getThreadsNearBy.getDistance() + "");
            tvMkm.setText("m");
        } else if (getThreadsNearBy.getDistance() <=999999) {
            // From 1000 to 999999 the value is divided by 1000 and formatted without decimals; for
            // example, 45000 shows as 45 km.
            DecimalFormat kmFormat = new DecimalFormat("####");
            tvDistance.setText(kmFormat.format(getThreadsNearBy.getDistance()/1000) + "");
            tvMkm.setText("km");
        }else if (getThreadsNearBy.getDistance()/1000 >1000){
            tvDistance.setText(">1000");
            tvMkm.setText("km");
        }
        // Opening the comments passes the thread's tid and cid, plus a true boolean extra, in the
        // bundle handed to startActivity.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_news_tid", getThreadsNearBy.getTid());
                    bundle.putString("intent_extra_news_cid", getThreadsNearBy.getCid());
                    bundle.putBoolean("intent_extra_barbarism_comment", true);
                    startActivity(NewsAllCommentAty.class, bundle);
                }
            }
        });
        // Liking sends the user id and token from shared storage, together with the thread id and
        // likes set to 1.
        newZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    VoteThreadReq voteThreadReq = new VoteThreadReq();
                    voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    voteThreadReq.setTid(getThreadsNearBy.getTid());
                    voteThreadReq.setLikes("1");
                    String url = "https://api.police.example/api/getData?module=cms&method=voteThread";
                    MyApplication.getHttpClient()
                            .sendPost(url, RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    // The local count is bumped only after the server accepts the
                                    // vote, and parseInt requires the stored likes text to be a
                                    // plain integer. notifyDataSetChanged then rebinds the row so
                                    // the new number shows.
                                    getThreadsNearBy.setLikes((Integer.parseInt(getThreadsNearBy.getLikes()) + 1 + ""));
                                    showToast("成功赞");
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(int statusCode, String result, Throwable e) {
                                    super.onFailure(statusCode, result, e);
                                    // On failure, a non-empty body is parsed as a CommonResponse
                                    // and its error message is toasted. An empty body adds nothing
                                    // beyond what the base handler does.
                                    if (!TextUtils.isEmpty(result)) {
                                        CommonResponse response = JSON.parseObject(result, CommonResponse.class);
                                        if (response != null && response.getError() != null) {
                                            showToast(response.getError());
                                        }
                                    }
                                }
                            });
                }
            }
        });

        // Disliking mirrors liking on the same endpoint, except that unlikes is set to 1 instead
        // of likes.
        newDaoZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    VoteThreadReq voteThreadReq = new VoteThreadReq();
                    voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    voteThreadReq.setTid(getThreadsNearBy.getTid());
                    voteThreadReq.setUnlikes("1");
                    String url = "https://api.police.example/api/getData?module=cms&method=voteThread";
                    MyApplication.getHttpClient()
                            .sendPost(url, RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    showToast("成功踩");
                                    // Increments the local dislike count and rebinds the row, as
                                    // the like handler does.
                                    getThreadsNearBy.setUnlikes((Integer.parseInt(getThreadsNearBy.getUnlikes()) + 1 + ""));
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(int statusCode, String result, Throwable e) {
                                    super.onFailure(statusCode, result, e);
                                    if (!TextUtils.isEmpty(result)) {
                                        CommonResponse response = JSON.parseObject(result, CommonResponse.class);
                                        if (response != null && response.getError() != null) {
                                            showToast(response.getError());
                                        }
                                    }
                                }
                            });
                }
            }
        });
        return view;
    }

    /**
     * 检查登录状态
     */
    private boolean checkLogin() {
        // When nobody is logged in, it launches LoginActivity and returns false, so every caller
        // skips its action. Nothing retries the action, so the user has to tap again after signing
        // in.
        if (MyApplication.isLoggedIn()) {
            return true;
        }
        startActivity(LoginActivity.class);
        return false;
    }
}
