/*
 * Binds each live-post row: the poster's avatar, nickname, abstract, relative time, reply, like
 * and dislike counts, and a grid of attachment thumbnails sized to fit them. getView fills the
 * shared view fields for the row being drawn, then attaches listeners that capture that row's
 * LiveImage and position rather than the fields. Taps open the poster's profile or live page, the
 * image browser or the comment list. Like and dislike taps post a vote and, on success, bump the
 * local count and redraw the list. Voting and comments first go through checkLogin, which sends
 * guests to the login screen.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachment;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.entity.LiveImage;
import com.zaltetia.android.ipolice.http.entity.VoteThreadReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.vm.index.LiveImageActivity;
import com.zaltetia.android.ipolice.vm.index.NewsAllCommentAty;
import com.zaltetia.android.ipolice.vm.my.UserDetailActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.mob.tools.gui.ScrollableGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播
 */
public class LiveImageAdapter extends CommonAdapter<LiveImage> {

    /**
     * Views of the row bound most recently; getView reassigns all of them on every call, so they
     * are only valid during that call, which is why the listeners read captured locals instead.
     */
    private ImageView ivHeard;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvMessageNum;
    private TextView newZan;
    private TextView newDaoZan;
    private LinearLayout llMessage;

    private ScrollableGridView gridView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Uid compared with each poster's uid when the nickname is tapped; it stays null until setUid
     * is called.
     */
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public LiveImageAdapter(Activity activity, List<LiveImage> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a missing convertView is inflated, and every view is then looked
        // up and rebound, so each value set below overwrites what the previous item showed.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_barbarism_report, parent, false);
        }
        ivHeard = get(convertView, R.id.iv_adapter_barbarism);
        tvName = get(convertView, R.id.tv_barbarism_nickname);
        tvContent = get(convertView, R.id.tv_barbarism_person_sign);
        tvTime = get(convertView, R.id.tv_adapter_barbarism_time);
        gridView = get(convertView, R.id.gv_barbarism_picture);
        llMessage = get(convertView, R.id.ll_barbarism_message);
        tvMessageNum = get(convertView, R.id.tv_barbarism_message);
        newZan = get(convertView, R.id.tv_barbarism_zan);
        newDaoZan = get(convertView, R.id.tv_barbarism_dao_zan);

        final LiveImage liveImage = getItem(position);

        imageLoader.displayImage(ImageOptions.buildUrl(liveImage.getAvatar(),100,100),ivHeard,ImageOptions.getDefaultOptions());
        tvName.setText(liveImage.getNickname());
        tvContent.setText(liveImage.getAbstracts());
        tvTime.setText(DateTimeUtil.getTimeLater(liveImage.getDateline()));
        tvMessageNum.setText("" + liveImage.getReplies());
        newZan.setText("" + liveImage.getLikes());
        newDaoZan.setText("" + liveImage.getUnlikes());

        //附件
        final List<Attachment> attachments = liveImage.getAttachments();
        // Number of grid rows at three thumbnails per row, rounded up: 7 attachments give 7 / 3 =
        // 2 with a remainder, so 3 rows; 6 give exactly 2; none give 0.
        int num = 0;
        if(attachments.size() % 3 == 0) {
            num = attachments.size() / 3;
        }else {
            num = attachments.size() / 3 + 1;
        }

        // The grid height is fixed to rows times dimen_90, so an item without attachments gets a
        // zero-height grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getRes().getDimensionPixelOffset(R.dimen.dimen_90) * num);
        params.leftMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_80);
        params.rightMargin = getRes().getDimensionPixelOffset(R.dimen.dimen_30);
        gridView.setLayoutParams(params);

        // A fresh thumbnail adapter is built on every bind, so a recycled grid never keeps the
        // previous item's images.
        BarbarismFileAdapter barbarismFileAdapter = new BarbarismFileAdapter(activity, liveImage.getAttachments());
        gridView.setAdapter(barbarismFileAdapter);

        // The avatar always opens the poster's detail page, passing the poster's uid under the
        // extra key.
        ivHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_curru_id", liveImage.getUid());
                startActivity(UserDetailActivity.class, bundle);
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname opens the poster's live page only when the poster is not the uid
                // set on this adapter; while that uid is null, equals is false and every tap
                // navigates.
                if (!liveImage.getUid().equals(uid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_curru_id", liveImage.getUid());
                    startActivity(LiveImageActivity.class, bundle);
                }
            }
        });

        newZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a vote carrying the stored uid and token and this post's tid, with likes
                // set to "1" to mark an upvote.
                if (checkLogin()) {
                    VoteThreadReq voteThreadReq = new VoteThreadReq();
                    voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    voteThreadReq.setTid(liveImage.getTid());
                    voteThreadReq.setLikes("1");
                    MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // Likes is kept as a string, so it is parsed, incremented and written
                            // back, e.g. "4" becomes "5"; notifyDataSetChanged then rebinds the
                            // row to show it.
                            liveImage.setLikes("" + (Integer.parseInt(liveImage.getLikes()) + 1));
                            showToast("成功赞");
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, Throwable error) {
                            super.onFailure(errorNo, strMsg, error);
                            // A failure message is parsed as a CommonResponse JSON body, and its
                            // error text is shown only when the message is non-empty and parsing
                            // yields an error.
                            if (!TextUtils.isEmpty(strMsg)) {
                                CommonResponse commonResponse = JSON.parseObject(strMsg, CommonResponse.class);
                                if (commonResponse != null && commonResponse.getError() != null) {
                                    showToast(commonResponse.getError());
                                }
                            }
                        }
                    });
                }
            }
        });

        newDaoZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the like button, but sets unlikes to "1" and increments the local
                // unlikes count on success.
                if (checkLogin()) {
                    VoteThreadReq voteThreadReq = new VoteThreadReq();
                    voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    voteThreadReq.setTid(liveImage.getTid());
                    voteThreadReq.setUnlikes("1");
                    MyApplication.getHttpClient().sendPost("https://api.ipolice.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            showToast("成功踩");
                            liveImage.setUnlikes("" + (Integer.parseInt(liveImage.getUnlikes()) + 1));
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg, Throwable error) {
                            super.onFailure(errorNo, strMsg, error);
                            if (!TextUtils.isEmpty(strMsg)) {
                                CommonResponse commonResponse = JSON.parseObject(strMsg, CommonResponse.class);
                                if (commonResponse != null && commonResponse.getError() != null) {
                                    showToast(commonResponse.getError());
                                }
                            }
                        }
                    });
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap in the grid sends the whole attachment list, as a JSON string, to the
                // image browser; the tapped index is not passed.
                if (!isEmpty(liveImage.getAttachments())) {
                    AttachmentList attachmentList = new AttachmentList();
                    attachmentList.setAttachmentList(attachments);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_extra_attachment_picture", toJSONString(attachmentList));
                    startActivity(ImageBrowseActivity.class, bundle);
                }
            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    Bundle bundle = new Bundle();
                    // Opens the comment list for this post's tid, with the flag that marks
                    // barbarism comments set to false.
                    bundle.putString("intent_extra_news_tid", list.get(position).getTid());
                    bundle.putBoolean("intent_extra_barbarism_comment", false);
                    startActivity(NewsAllCommentAty.class, bundle);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns true when a user is logged in; otherwise it starts the login screen and returns
     * false, so callers drop the tap.
     */
    private boolean checkLogin() {
        if (MyApplication.isLoggedIn()) {
            return true;
        } else {
            startActivity(LoginActivity.class);
            return false;
        }
    }
}
