package com.zaltetia.android.ipolice.vm.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseFragment;
import com.zaltetia.android.ipolice.entity.GetAvatar;
import com.zaltetia.android.ipolice.entity.GetCredits;
import com.zaltetia.android.ipolice.http.entity.GetAvatarReq;
import com.zaltetia.android.ipolice.http.entity.GetAvatarResp;
import com.zaltetia.android.ipolice.http.entity.GetCreditsReq;
import com.zaltetia.android.ipolice.http.entity.GetCreditsResp;
import com.zaltetia.android.ipolice.http.entity.GetFriendsReq;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageReq;
import com.zaltetia.android.ipolice.http.entity.GetUserMessageResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.utils.IntegralUtil;
import com.zaltetia.android.ipolice.vm.index.store.MyIntegralActivity;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyFragment extends BaseFragment {
    private TextView tvMyNickName;
    private SelectableRoundedImageView ivUserAvatar;
    private TextView tvMyPersonSign;
    private LinearLayout llUserMessage;
    private RelativeLayout rlMyIntegral;
    private TextView tvAllIntegral;
    private RelativeLayout rlMyMessage;
    private RelativeLayout rlMyFriend;
    private LinearLayout llMyComplaint;
    private LinearLayout llMyAlarm;
    private LinearLayout llMySet;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private String friendsJson;

    private LocalMessageReceiver localMessageReceiver;

    private ImageView ivMessagePoint, ivFriendPoint;

    private GetAvatar getAvatar;

    private GetCredits getCredits;

    @Override
    public View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        tvMyNickName = findView(R.id.tv_my_nick_name);
        ivUserAvatar = findView(R.id.iv_user_avatar);
        tvMyPersonSign = findView(R.id.tv_my_person_sign);
        llUserMessage = findView(R.id.ll_my_user_message);
        rlMyIntegral = findView(R.id.rl_my_integral);
        tvAllIntegral = findView(R.id.tv_all_integral_num);
        rlMyMessage = findView(R.id.rl_my_message);
        rlMyFriend = findView(R.id.rl_my_friend);
        ivMessagePoint = findView(R.id.iv_message_sign);
        ivFriendPoint = findView(R.id.iv_friend_sign);
        llMyComplaint = findView(R.id.ll_my_complaint);
        llMyAlarm = findView(R.id.ll_my_alarm);
        llMySet = findView(R.id.ll_my_set);
    }

    @Override
    public void initData(Bundle extras) {

        //获取我的积分
        GetCreditsReq getCreditsReq = new GetCreditsReq();
        getCreditsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getCreditsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=creditService&method=getCredits", RequestParamsUtil.postCondition(getCreditsReq), new HttpHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (isNotEmpty(json)) {
                    GetCreditsResp getCreditsResp = parseObject(json, GetCreditsResp.class);
                    if (getCreditsResp != null) {
                        getCredits = getCreditsResp.getData();
                        int credit = getCredits == null ? 0 : getCredits.getCredit();
                        if (credit >= 100000000) {
                            double scaledCredit = IntegralUtil.percentage(credit, 100000000);
                            tvAllIntegral.setText(scaledCredit + "亿");
                        } else if (credit >= 10000) {
                            double scaledCredit = IntegralUtil.percentage(credit, 10000);
                            tvAllIntegral.setText(scaledCredit + "万");
                        } else {
                            tvAllIntegral.setText(credit + "");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initEvents() {
        llUserMessage.setOnClickListener(new View.OnClickListener() {//个人详情
            @Override
            public void onClick(View v) {
                if (hasNetWork()) {
                    Bundle bundle = new Bundle();
                    String avatar = MyApplication.getPreferenceHelper().getString("user_avatar", "");
                    bundle.putString("intent_extra_my_avatar", avatar);
                    startActivity(MyPersonDetailsActivity.class, bundle);
                } else {
                    showToast("请检查您的网络状态");
                }
            }
        });
        rlMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    showToast("您现登陆的账号异常，请于客服联系！");
                } else {
                    MyApplication.getPreferenceHelper().putBoolean("shared_message_type_message", false);
                    //从服务器获取好友列表
                    GetFriendsReq getFriendsReq = new GetFriendsReq();
                    getFriendsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    getFriendsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    getFriendsReq.setStart("0");
                    getFriendsReq.setLimit("100");
                    MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=getFriends", RequestParamsUtil.postCondition(getFriendsReq), new HttpHandler() {
                        @Override
                        public void onSuccess(String json) {
                            super.onSuccess(json);
                            friendsJson = json;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", 0);
                            bundle.putString("json", friendsJson);
                            bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                            bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));
                            startActivity(HXMainActivity.class, bundle);
                        }
                    });
                }
            }
        });
        rlMyFriend.setOnClickListener(new View.OnClickListener() {//我的好友
            @Override
            public void onClick(View v) {
                MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del", false);
                startActivity(MyFriendListActivity.class);
            }
        });
        rlMyIntegral.setOnClickListener(new View.OnClickListener() {//积分商城
            @Override
            public void onClick(View v) {
                int credit = getCredits == null ? 0 : getCredits.getCredit();
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_all_integral", credit + "");
                startActivity(MyIntegralActivity.class, bundle);
            }
        });
        llMyComplaint.setOnClickListener(new View.OnClickListener() {//我的投诉
            @Override
            public void onClick(View v) {
                startActivity(MyComplainActivity.class);
            }
        });
        llMyAlarm.setOnClickListener(new View.OnClickListener() {//我的报警
            @Override
            public void onClick(View v) {
                startActivity(MyCallPoliceAty.class);
            }
        });
        llMySet.setOnClickListener(new View.OnClickListener() {//设置
            @Override
            public void onClick(View v) {
                startActivity(MySetActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取用户头像
        GetAvatarReq getAvatarReq = new GetAvatarReq();
        getAvatarReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getAvatarReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=getAvatar", RequestParamsUtil.postCondition(getAvatarReq), new HttpHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (isNotEmpty(json)) {
                    GetAvatarResp getAvatarResp = parseObject(json, GetAvatarResp.class);
                    if (getAvatarResp != null) {
                        getAvatar = getAvatarResp.getData();
                        MyApplication.getPreferenceHelper().putString("user_avatar", getAvatar.getAvatar());
                        imageLoader.displayImage(ImageOptions.buildUrl(getAvatar.getAvatar(), 100, 100), ivUserAvatar, ImageOptions.getDefaultOptions());
                    }
                }
            }
        });

        //获取个人信息
        GetUserMessageReq getUserMessageReq = new GetUserMessageReq();
        getUserMessageReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getUserMessageReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getUserMessageReq.setCurruid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=UCenter&method=getUser", RequestParamsUtil.postCondition(getUserMessageReq), new HttpHandler() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (isNotEmpty(json)) {
                    GetUserMessageResp getUserMessageResp = parseObject(json, GetUserMessageResp.class);
                    if (getUserMessageResp != null) {
                        tvMyNickName.setText(getUserMessageResp.getData().getNickname());
                        tvMyPersonSign.setText(getUserMessageResp.getData().getSignature());
                    }
                }
            }
        });

        //推送消息提醒
        if (MyApplication.getPreferenceHelper().getBoolean("shared_message_type_message", false)) {
            ivMessagePoint.setVisibility(View.VISIBLE);
        } else {
            ivMessagePoint.setVisibility(View.GONE);
        }
        if (MyApplication.getPreferenceHelper().getBoolean("shared_message_type_req", false) || MyApplication.getPreferenceHelper().getBoolean("shared_message_type_accept_del", false)) {
            ivFriendPoint.setVisibility(View.VISIBLE);
        } else {
            ivFriendPoint.setVisibility(View.GONE);
        }
        //推送消息广播接收
        localMessageReceiver = new LocalMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_receiver_action_message");
        intentFilter.addAction("message_receiver_action_acceptFriend");
        intentFilter.addAction("message_receiver_action_delFriend");
        intentFilter.addAction("message_receiver_action_reqFriend");
        getActivity().registerReceiver(localMessageReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(localMessageReceiver);
    }

    @Override
    public Class<?> getClazz() {
        return MyFragment.class;
    }

    private class LocalMessageReceiver extends BroadcastReceiver {//推送消息广播接收器内部类
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_receiver_action_message")) {
                ivMessagePoint.setVisibility(View.VISIBLE);
            } else {
                ivFriendPoint.setVisibility(View.VISIBLE);
            }
        }
    }
}
