/*
 * Shows another user's profile, loaded by the uid passed in the launch intent, and turns one
 * button into either a friend-request sender or a chat launcher. initData posts the current user's
 * uid and token together with the target uid, and the success callback stores the returned
 * GetUserMessage in a field. It then fills the avatar, nickname, regdate, signature and area
 * views, and only after that wires the button. The button's label and its click action both branch
 * on the same user-relation value "0". initViews must have run before initData, because the
 * callbacks write to the views it looks up.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetUserMessage;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageReq;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageResp;
import com.zaltetia.android.ipolice.http.entity.ReqAddFriendReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserDetailActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;

    private SelectableRoundedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSign;
    private TextView tvTime;
    private TextView tvAddress;

    private Button btnAddFriend;

    /**
     * Shown when the profile request starts and hidden in onFinish; friend requests do not use it.
     */
    private ProgressHttpDialog progressHttpDialog;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Profile of the displayed user, set only by the profile response; the button's click handler
     * reads it at click time.
     */
    private GetUserMessage getUserMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_user_detail);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        ivAvatar = findView(R.id.iv_adapter_clue);
        tvNickname = findView(R.id.tv_add_friend_nickname);
        tvSign = findView(R.id.tv_add_friend_content);
        tvTime = findView(R.id.tv_add_friend_phone);
        tvAddress = findView(R.id.tv_add_friend_address);
        btnAddFriend = findView(R.id.btn_add_friend);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("个人信息");
        // Read from the activity's own intent under the key UserFriendSearchAty puts the tapped
        // result's uid into; the intent parameter is not used here.
        final String curruid = getIntent().getStringExtra("intent_extra_curru_id");
        GetUserMessageReq getUserMessageReq = new GetUserMessageReq();
        getUserMessageReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getUserMessageReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getUserMessageReq.setCurruid(curruid);
        MyApplication.getHttpClient().sendPost("https://api.citydesk.example/api/getData?module=UCenter&method=getUser",
                RequestParamsUtil.postCondition(getUserMessageReq), new HttpHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressHttpDialog.visible();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Empty bodies and unparseable JSON leave the screen unfilled and the
                        // button without a listener.
                        if (isNotEmpty(response)) {
                            GetUserMessageResp getUserMessageResp = parseObject(response, GetUserMessageResp.class);
                            if (getUserMessageResp != null) {
                                if (getUserMessageResp.getData() != null) {
                                    getUserMessage = getUserMessageResp.getData();
                                }
                                // A response without data keeps any earlier value; with none at
                                // all, nothing is displayed.
                                if (getUserMessage == null) {
                                    return;
                                }
                                // The avatar URL is built for a 200 by 200 image, with the default
                                // image options applied while it loads.
                                imageLoader.displayImage(ImageOptions.buildUrl(getUserMessage.getAvatar(), 200, 200), ivAvatar, ImageOptions.getDefaultOptions());
                                tvNickname.setText(getUserMessage.getNickname());
                                tvTime.setText(DateTimeUtil.getTimeLater(getUserMessage.getRegdate()));
                                tvSign.setText(getUserMessage.getSignature());
                                tvAddress.setText(getUserMessage.getArea());
                                // The listener is attached only after a successful load, so taps
                                // before that do nothing.
                                btnAddFriend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // relation "0": not a friend yet, so send a friend request; otherwise open the chat
                                        if (getUserMessage.getUserrelation().equals("0")) {
                                            // Sends a fixed note with the request; the target is
                                            // the displayed user's uid, not the intent extra.
                                            ReqAddFriendReq reqAddFriendReq = new ReqAddFriendReq();
                                            reqAddFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                                            reqAddFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                                            reqAddFriendReq.setFuid(getUserMessage.getUid());
                                            reqAddFriendReq.setNote("Hello");
                                            MyApplication.getHttpClient().sendPost("https://api.citydesk.example/api/getData?module=UCenter&method=reqAddFriend",
                                                    RequestParamsUtil.postCondition(reqAddFriendReq), new HttpHandler() {
                                                        @Override
                                                        public void onSuccess(String response) {
                                                            super.onSuccess(response);
                                                            // Only the label changes here; the stored relation
                                                            // is still "0", so another tap takes this request
                                                            // branch again.
                                                            showToast("请求好友成功，等待对方回复...");
                                                            btnAddFriend.setText("请求已发出，等待对方回复...");
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, String response, Throwable error) {
                                                            super.onFailure(statusCode, response, error);
                                                            // Error bodies are parsed as CommonResponse, and a
                                                            // toast appears only when its error text is present.
                                                            if (!TextUtils.isEmpty(response)) {
                                                                CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                                                                if (commonResponse != null && commonResponse.getError() != null) {
                                                                    showToast(commonResponse.getError());
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // Passes both sides of the conversation to
                                            // ChatActivity: the other user's uid plus this user's
                                            // uid and avatar from shared values.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("userId", getUserMessage.getUid());
                                            bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                                            bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));
                                            String realname = getUserMessage.getNickname();
                                            // Falls back to the username when the nickname is null
                                            // or empty, so the chat always gets a display name if
                                            // either is set.
                                            if (realname == null || realname.equals("")) {
                                                realname = getUserMessage.getUsername();
                                            }
                                            bundle.putString("realName", realname);
                                            bundle.putString("realAvatar", getUserMessage.getAvatar());
                                            startActivity(ChatActivity.class, bundle);
                                        }
                                    }
                                });
                                // Uses the same "0" test as the click handler, so the label and
                                // the action agree; for example, relation "1" gives the chat
                                // label, and a tap opens ChatActivity.
                                if (getUserMessage.getUserrelation().equals("0")) {
                                    btnAddFriend.setText("添加好友");
                                } else {
                                    btnAddFriend.setText("聊天");
                                }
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
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return UserDetailActivity.class;
    }

}
