/*
 * Shows one news thread, picked by the tid and cid intent extras: its subject, date, source,
 * abstract, first picture and HTML body. It lets the user like or dislike the thread, browse its
 * pictures, open the full comment list and post a comment with emoticons. initData uses chatUtils
 * from initBoot and views from initViews, and initEvents uses the adapter from initData, so these
 * hooks must run in that order. Each onResume calls http(), or shows the no-network view and waits
 * for its callback to call it. http() loads the thread into getThreadDetail, which the vote and
 * picture handlers need, then loads the first twenty comments into the shared getPostses list.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.NewsCommentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.entity.GetPosts;
import com.zaltetia.android.ipolice.entity.GetThreadDetail;
import com.zaltetia.android.ipolice.http.entity.GetPostsReq;
import com.zaltetia.android.ipolice.http.entity.GetPostsResp;
import com.zaltetia.android.ipolice.http.entity.GetThreadDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadDetailResp;
import com.zaltetia.android.ipolice.http.entity.PostPostReq;
import com.zaltetia.android.ipolice.http.entity.VoteThreadReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ChatUtils;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.widget.NoNetView;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.galvovex.imc.chatuidemo.adapter.ExpressionPagerAdapter;
import com.galvovex.imc.chatuidemo.widget.PasteEditText;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻內容
 */
public class NewsInfoActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvTitle;
    private LinearLayout llNewInfoContent;
    private TextView tvNewInfoTitle, tvNewInfoTime, tvNewInfoOrigin, tvNewInfoImportant;
    private ImageView ivNewInfoImageView;
    private TextView tvPictureNum;
    private TextView tvNewInfoContent, tvNewInfoCommentNum;
    private LinearLayout llNewInforCommentAll;
    private RelativeLayout rlInfoPicture;
    private TextView tvNewComment;
    private Button btnSend;
    private LinearLayout llZan, llDaoZan;
    private TextView tvZan, tvDaoZan;
    private ImageView ivZan, ivDaoZan, ivNormal, ivChecked;
    private LinearLayout llFace;
    private ViewPager expressionViewpager;
    private ScrollListView lvNewComment;
    private NewsCommentAdapter newsCommentAdapter;
    private ProgressHttpDialog progressHttpDialog;
    private PasteEditText etNewInputBox;
    /**
     * Thread id read from the intent in initData. It is sent with the detail, comment-list and
     * post requests and forwarded to the all-comments screen.
     */
    private String tid;
    /**
     * Category id, sent with the detail and comment-list requests and forwarded to the
     * all-comments screen; the post and vote requests do not carry it.
     */
    private String cid;
    /**
     * Trimmed text of the last comment sent. It is kept in a field because the input box is
     * cleared before the post request runs.
     */
    private String newInputBox;
    /**
     * Stays null until http() succeeds, and the vote and picture handlers return early until then.
     * Vote successes change its like and unlike counts in place.
     */
    private GetThreadDetail getThreadDetail;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Backing list of newsCommentAdapter. http() refills it in place, while a successful post
     * swaps in a new list and a new adapter.
     */
    private List<GetPosts> getPostses;
    private ChatUtils chatUtils;
    private View viewCommentLine;
    private NoNetView noNetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout resource to the base class's onCreate overload rather than setting the
        // content view here.
        super.onCreate(savedInstanceState, R.layout.activity_new_info);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        chatUtils = new ChatUtils(activity, 35);
        noNetView = new NoNetView(this);
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_main_title_title);
        llNewInfoContent = findView(R.id.ll_new_info_content);
        tvNewInfoTitle = findView(R.id.tv_title);
        tvNewInfoTime = findView(R.id.tv_time);
        tvNewInfoOrigin = findView(R.id.tv_origin);
        tvNewInfoImportant = findView(R.id.tv_important);
        ivNewInfoImageView = findView(R.id.imageView);
        tvPictureNum = findView(R.id.tv_info_picture_num);
        tvNewInfoContent = findView(R.id.tv_content);
        llNewInforCommentAll = findView(R.id.ll_new_infor_comment_num);
        tvNewInfoCommentNum = findView(R.id.tv_new_info_comment_num);
        rlInfoPicture = findView(R.id.rl_info_picture);
        viewCommentLine = findView(R.id.view_view);
        tvNewComment = findView(R.id.tv_new_comment);
        btnSend = findView(R.id.btn_comment_send);
        llZan = findView(R.id.ll_new_info_zan);
        llDaoZan = findView(R.id.ll_new_info_daozan);
        tvZan = findView(R.id.tv_new_info_zan);
        tvDaoZan = findView(R.id.tv_new_info_dao_zan);
        ivZan = findView(R.id.iv_new_info_zan);
        ivDaoZan = findView(R.id.iv_new_info_dao_zan);
        expressionViewpager = findViewById(R.id.vPager);
        llFace = findView(R.id.ll_face_container);
        ivNormal = findView(R.id.iv_emoticons_normal);
        ivChecked = findView(R.id.iv_emoticons_checked);
        lvNewComment = findView(R.id.lv_recent_comment);
        etNewInputBox = findView(R.id.et_new_input_box);
    }

    @Override
    public void initData(Intent intent) {
        // Builds two emoticon grid pages, each given the input box as its target, and lets the
        // user swipe between them in the face panel.
        List<View> views = new ArrayList<>();
        View gv1 = chatUtils.getGridChildView(1, etNewInputBox);
        View gv2 = chatUtils.getGridChildView(2, etNewInputBox);
        views.add(gv1);
        views.add(gv2);
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        // getStringExtra returns null when an extra is absent, so tid and cid are null if the
        // caller did not supply them.
        tid = intent.getStringExtra("intent_extra_news_tid");
        cid = intent.getStringExtra("intent_extra_news_cid");
        tvTitle.setText("内容详情");
        // The comment list starts empty; http() fills it once the thread has loaded.
        getPostses = new ArrayList<>();
        newsCommentAdapter = new NewsCommentAdapter(activity, getPostses);
        lvNewComment.setAdapter(newsCommentAdapter);
    }

    @Override
    public void initEvents() {
        newsCommentAdapter.setCommentClickLister(new NewsCommentAdapter.OnCommentClickLister() {
            @Override
            public void commentClick(String nickName) {
                // Prefills the box with "@name:" and puts the cursor after it. The index is the
                // name length plus 2 for "@" and ":", so "Li" gives "@Li:" with the cursor at 4.
                // An empty nickname clears the box instead.
                if (isNotEmpty(nickName)) {
                    etNewInputBox.setText("@" + nickName + ":");
                    etNewInputBox.setSelection(nickName.length() + 2);
                } else {
                    etNewInputBox.setText("");
                }
            }
        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点赞
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the thread has loaded, because the request needs its tid and
                // the success handler increments its like count.
                if (getThreadDetail == null) {
                    return;
                }
                VoteThreadReq voteThreadReq = new VoteThreadReq();
                voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                voteThreadReq.setTid(getThreadDetail.getTid());
                // An upvote sends likes "1"; the dislike handler sets unlikes instead.
                voteThreadReq.setLikes("1");
                MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Bumps the count locally instead of reloading it, so likes "12" becomes
                        // "13". The pressed icon and highlight colour then mark the vote.
                        getThreadDetail.setLikes("" + (Integer.parseInt(getThreadDetail.getLikes()) + 1));
                        showToast("成功赞");
                        ivZan.setImageResource(R.mipmap.zan_down_sign);
                        tvZan.setText("" + getThreadDetail.getLikes());
                        tvZan.setTextColor(getResources().getColor(R.color.color_fe552e));
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                        // A failure with an empty body shows nothing. Otherwise the server's error
                        // text is shown, but only if it parses and is present.
                        if (!TextUtils.isEmpty(response)) {
                            CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                            if (commonResponse == null || commonResponse.getError() == null) {
                                return;
                            }
                            showToast(commonResponse.getError());
                        }
                    }
                });
            }
        });
        //点踩
        llDaoZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getThreadDetail == null) {
                    return;
                }
                VoteThreadReq voteThreadReq = new VoteThreadReq();
                voteThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                voteThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                voteThreadReq.setTid(getThreadDetail.getTid());
                voteThreadReq.setUnlikes("1");
                MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=voteThread", RequestParamsUtil.postCondition(voteThreadReq), new HttpHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        showToast("成功踩");
                        // Same local bump as for likes: unlikes "3" becomes "4", then the dislike
                        // icon and colour change.
                        getThreadDetail.setUnlikes("" + (Integer.parseInt(getThreadDetail.getUnlikes()) + 1));
                        ivDaoZan.setImageResource(R.mipmap.daozan_down_sign);
                        tvDaoZan.setText("" + getThreadDetail.getUnlikes());
                        tvDaoZan.setTextColor(getResources().getColor(R.color.color_2771f9));
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                        if (!TextUtils.isEmpty(response)) {
                            CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                            if (commonResponse == null || commonResponse.getError() == null) {
                                return;
                            }
                            showToast(commonResponse.getError());
                        }
                    }
                });
            }
        });
        //点击评论就进入到评论页面
        llNewInforCommentAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment screen for the same thread, with the same tid and cid and
                // the intent_extra_barbarism_comment flag set to true.
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_news_tid", tid);
                bundle.putString("intent_extra_news_cid", cid);
                bundle.putBoolean("intent_extra_barbarism_comment", true);
                startActivity(NewsAllCommentAty.class, bundle);
            }
        });
        //选择表情
        ivNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the face panel swaps the icon to its checked state and hides the soft
                // keyboard while the panel is shown.
                ivNormal.setVisibility(View.INVISIBLE);
                ivChecked.setVisibility(View.VISIBLE);
                llFace.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etNewInputBox.getWindowToken(), 0);
            }
        });
        ivChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing swaps the icons back and removes the panel from the layout with GONE.
                ivChecked.setVisibility(View.INVISIBLE);
                ivNormal.setVisibility(View.VISIBLE);
                llFace.setVisibility(View.GONE);
            }
        });
        //点击图片进入相册
        ivNewInfoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getThreadDetail == null) {
                    return;
                }
                // Wraps the thread's attachments in an AttachmentList and passes it to
                // ImageBrowseActivity as a JSON string. A String qualifies as a Serializable
                // extra.
                AttachmentList attachmentList = new AttachmentList();
                attachmentList.setAttachmentList(getThreadDetail.getAttachments());
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_extra_attachment_picture", toJSONString(attachmentList));
                startActivity(ImageBrowseActivity.class, bundle);
            }
        });
        //点击发布框的时候收起表情
        etNewInputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box hides the face panel so the keyboard can take its place.
                llFace.setVisibility(View.GONE);
            }
        });
        etNewInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus also hides the panel, which covers focus reached without a tap.
                if (hasFocus) {
                    llFace.setVisibility(View.GONE);
                }
            }
        });
        //发送评论
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input sends nothing.
                newInputBox = etNewInputBox.getText().toString().trim();
                if (isEmpty(newInputBox)) {
                    return;
                }
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etNewInputBox.getWindowToken(), 0);
                // The box is cleared, the keyboard hidden and the face panel closed before the
                // request runs. If the post fails, the typed text remains only in newInputBox.
                etNewInputBox.setText("");
                llFace.setVisibility(View.GONE);

                //语论新闻接口
                PostPostReq postPostReq = new PostPostReq();
                postPostReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                postPostReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                // The post carries only the thread id, the message and the user's credentials.
                postPostReq.setTid(tid);
                postPostReq.setMessage(newInputBox);
                MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=postPost", RequestParamsUtil.postCondition(postPostReq), new HttpHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        showToast("发布成功！");
                        // After a successful post, reloads the first page of comments with start 0
                        // and limit 20, the same window http() uses.
                        GetPostsReq getPostsReq = new GetPostsReq();
                        getPostsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        getPostsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        getPostsReq.setTid(tid);
                        getPostsReq.setCid(cid);
                        getPostsReq.setStart("0");
                        getPostsReq.setLimit("20");
                        MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=getPosts", RequestParamsUtil.postCondition(getPostsReq), new HttpHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (isNotEmpty(response)) {
                                    GetPostsResp getPostsResp = parseObject(response, GetPostsResp.class);
                                    if (getPostsResp != null && getPostsResp.getData() != null) {
                                        // Builds a fresh list and a fresh adapter here instead of
                                        // refilling the old list in place as http() does.
                                        getPostses = new ArrayList<>();
                                        getPostses.addAll(getPostsResp.getData());
                                        newsCommentAdapter = new NewsCommentAdapter(activity, getPostses);
                                        lvNewComment.setAdapter(newsCommentAdapter);
                                        // Re-shows the recent-comment header and divider that
                                        // http() hides when the thread had no replies.
                                        tvNewComment.setVisibility(View.VISIBLE);
                                        viewCommentLine.setVisibility(View.VISIBLE);
                                        // Increments the count by parsing the label's current
                                        // text, so "5" becomes "6", rather than reading a count
                                        // from the server.
                                        tvNewInfoCommentNum.setText("" + (Integer.valueOf(getText(tvNewInfoCommentNum)) + 1));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                        if (!TextUtils.isEmpty(response)) {
                            CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                            // A failure whose body has no parsable error, or whose error is longer
                            // than 20 characters, shows the fixed emoticon warning and clears the
                            // box. For example, a 25-character error gets the warning, while a
                            // 10-character one is shown as is.
                            if (commonResponse == null || commonResponse.getError() == null || commonResponse.getError().length() > 20) {
                                showToast("禁止使用系统自带表情，请重新输入。");
                                etNewInputBox.setText("");
                            } else {
                                showToast(commonResponse.getError());
                            }
                        }
                    }
                });
            }
        });
        //点击内容隐藏键盘
        llNewInfoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the article body hides both the keyboard and the face panel.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etNewInputBox.getWindowToken(), 0);
                llFace.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the thread detail, with the progress dialog shown in onStart and hidden in onFinish.
     * On success it fills every content view and then chains the comment-list request, so comments
     * load only after the detail succeeds. An empty or unparsable response leaves the views and
     * getThreadDetail as they were.
     */
    private void http() {
        GetThreadDetailReq getThreadDetailReq = new GetThreadDetailReq();
        getThreadDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadDetailReq.setTid(tid);
        getThreadDetailReq.setCid(cid);
        MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=getThreadDetail", RequestParamsUtil.postCondition(getThreadDetailReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (isNotEmpty(response)) {
                    GetThreadDetailResp getThreadDetailResp = parseObject(response, GetThreadDetailResp.class);
                    if (getThreadDetailResp != null && getThreadDetailResp.getData() != null) {
                        getThreadDetail = getThreadDetailResp.getData();

                        // The picture-count label is built from the attachment list's size.
                        tvPictureNum.setText("共" + getSize(getThreadDetail.getAttachments()) + "张");
                        tvNewInfoTitle.setText("" + getThreadDetail.getSubject());
                        // Formats the dateline as year-month-day through DateUtils.
                        tvNewInfoTime.setText(DateUtils.getStringByFormat(getThreadDetail.getDateline(), "yyyy-MM-dd"));
                        tvNewInfoOrigin.setText(getThreadDetail.getSource());
                        // A fixed run of leading spaces indents the abstract's first line.
                        tvNewInfoImportant.setText("           " + getThreadDetail.getAbstracts());
                        // Shows only the first attachment's thumbnail, with its URL built by
                        // ImageOptions.buildUrl using 300. A thread with no attachments hides the
                        // whole picture block.
                        if (isNotEmpty(getThreadDetail.getAttachments())) {
                            imageLoader.displayImage(ImageOptions.buildUrl(getThreadDetail.getAttachments().get(0).getThumbnail(), 300), ivNewInfoImageView, ImageOptions.getDefaultOptions());
                        } else {
                            rlInfoPicture.setVisibility(View.GONE);
                        }
                        // The message is HTML, so Html.fromHtml turns it into styled text for the
                        // TextView.
                        tvNewInfoContent.setText(Html.fromHtml(getThreadDetail.getMessage()));
                        tvNewInfoCommentNum.setText("" + getThreadDetail.getReplies());
                        // With zero replies the recent-comment header and divider are hidden; only
                        // a successful post in this screen shows them again.
                        if (getThreadDetail.getReplies() == 0) {
                            tvNewComment.setVisibility(View.GONE);
                            viewCommentLine.setVisibility(View.GONE);
                        }
                        tvZan.setText("" + getThreadDetail.getLikes());
                        tvDaoZan.setText("" + getThreadDetail.getUnlikes());

                        //语论新闻接口
                        GetPostsReq getPostsReq = new GetPostsReq();
                        getPostsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        getPostsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        getPostsReq.setTid(tid);
                        getPostsReq.setCid(cid);
                        getPostsReq.setStart("0");
                        getPostsReq.setLimit("20");
                        MyApplication.getHttpClient().sendPost("https://api.newsportal.example/api/getData?module=cms&method=getPosts", RequestParamsUtil.postCondition(getPostsReq), new HttpHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (isNotEmpty(response)) {
                                    GetPostsResp getPostsResp = parseObject(response, GetPostsResp.class);
                                    if (getPostsResp != null && getPostsResp.getData() != null) {
                                        // Refills the shared list in place and notifies the
                                        // adapter, so the adapter set up in initData and its
                                        // listener stay attached.
                                        getPostses.clear();
                                        getPostses.addAll(getPostsResp.getData());
                                        newsCommentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressHttpDialog.gone();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network check and reload run on every resume, so returning to this screen refreshes
        // the thread and comments. With no network, the overlay's callback loads the data and then
        // hides the overlay.
        if (!hasNetWork()) {
            noNetView.visible();
            noNetView.setCallBack(new NoNetView.NoNetCallBack() {
                @Override
                public void setNoNewOk() {
                    http();
                    noNetView.gone();
                }
            });
        } else {
            http();
        }
    }

    @Override
    public Class<?> getClazz() {
        return NewsInfoActivity.class;
    }
}
