/*
 * Runs the discover tab: a set of entry buttons that open nearby, scan, photo and store screens,
 * some of them only for a logged-in user, plus a message button and a sign-in button in the title
 * bar. The message button checks the app login and then the chat SDK login. It clears the unread
 * flag, fetches the friends list and opens HXMainActivity with the raw reply. Sign-in posts the
 * current map position and place name. The unread dot follows a stored preference read in
 * onResume, and a receiver registered in onResume and unregistered in onPause turns it on while
 * the tab is showing.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseFragment;
import com.zaltetia.android.ipolice.http.entity.GetFriendsReq;
import com.zaltetia.android.ipolice.http.entity.UserSignReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.store.IndexIntegralActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.example.qr_codescan.QrActivity;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;

/**
 * DiscoverFragment.java
 * 周边等模块实现
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvTitle;

    private LinearLayout llSignIn;

    private ImageButton ibMainTitleMessage;
    private ImageView ivMainTitleMessage;

    private View btnNearbyAlarm;
    private View btnNearbyVideo;
    private View btnNearbyPoliceStation;
    private View btnNearbyPeople;
    private View btnScan;
    private View btnPhoto;
    private View btnStore;

    /**
     * Raw body of the latest successful friends request, passed unparsed to the chat screen. It is
     * null until one succeeds and keeps the older value if a later request does not.
     */
    private String friendsJson;

    @Override
    public View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void initBoot() {
    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_main_title_title);
        llSignIn = findView(R.id.ll_main_title_sign);
        ibMainTitleMessage = findView(R.id.ib_main_title_message);
        ivMainTitleMessage = findView(R.id.iv_main_title_message);

        btnNearbyAlarm = findView(R.id.discover_btn_nearby_alarm);
        btnNearbyVideo = findView(R.id.discover_btn_nearby_video);
        btnNearbyPoliceStation = findView(R.id.discover_btn_nearby_police_station);
        btnNearbyPeople = findView(R.id.discover_btn_nearby_people);
        btnScan = findView(R.id.discover_btn_scan);
        btnPhoto = findView(R.id.discover_btn_photo);
        btnStore = findView(R.id.discover_btn_store);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("发现");
    }

    @Override
    public void initEvents() {
        btnNearbyAlarm.setOnClickListener(this);
        btnNearbyVideo.setOnClickListener(this);
        btnNearbyPoliceStation.setOnClickListener(this);
        btnNearbyPeople.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        btnStore.setOnClickListener(this);

        // Logged out goes to LoginActivity. Logged in, but not to the chat SDK, only shows a
        // toast. Otherwise the friends list is fetched before the chat screen opens.
        ibMainTitleMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MyApplication.isLoggedIn()) {
                    //首先检查环信是否登陆
                    if (!DemoHXSDKHelper.getInstance().isLogined()) {
                        showToast("您现登陆的账号异常，请与客服联系！");
                    } else {
                        // Clearing the flag here means the dot stays hidden on the next onResume
                        // until a new message sets it again.
                        MyApplication.getPreferenceHelper().putBoolean("shared_message_type_message", false);
                       GetFriendsReq getFriendsReq= new GetFriendsReq();
                        getFriendsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        getFriendsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        getFriendsReq.setStart("0");
                        // Only the first 100 friends, from offset 0, are requested.
                        getFriendsReq.setLimit("100");
                        MyApplication.getHttpClient().sendPost("https://api.civic-service.example/api/getData?module=UCenter&method=getFriends", RequestParamsUtil.postCondition(getFriendsReq), new HttpHandler() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                friendsJson = content;
                            }

                            // The screen is opened from onFinish, not onSuccess. It gets whatever
                            // friendsJson holds at that point, which is the earlier value if this
                            // request's onSuccess did not run.
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                Bundle bundle = new Bundle();
                                bundle.putInt("index",0);
                                bundle.putString("json", friendsJson);
                                bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                                bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));
                                startActivity(HXMainActivity.class, bundle);
                            }
                        });
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        llSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLoggedIn()) {
                    // Sign-in sends the map entity's current coordinates and place name with the
                    // stored uid and token.
                    UserSignReq userSignReq = new UserSignReq();
                    userSignReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    userSignReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    userSignReq.setMapx(MyApplication.getMapEntity().getMapPositionX() + "");
                    userSignReq.setMapy(MyApplication.getMapEntity().getMapPositionY() + "");
                    userSignReq.setLocation(MyApplication.getMapEntity().getName());

                    MyApplication.getHttpClient().sendPost("https://api.civic-service.example/api/getData?module=UCenter&method=userSign", RequestParamsUtil.postCondition(userSignReq), new HttpHandler() {

                        // Any success reply shows the toast; the body is not read.
                        @Override
                        public void onSuccess(String response) {
                            showToast("签到成功。");
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            if (!TextUtils.isEmpty(content)) {
                                CommonResponse commonResponse = JSON.parseObject(content, CommonResponse.class);
                                if (commonResponse != null) {
                                    if (commonResponse.getError() != null) {
                                        showToast(commonResponse.getError());
                                    }
                                }
                            }
                        }

                    });
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. The nearby alarm, nearby police station and scan buttons open
        // without a login check, and the other four send a logged-out user to LoginActivity.
        switch (v.getId()) {
            case R.id.discover_btn_nearby_alarm:
            	startActivity(DiscoverAlertAty.class);
            	break;
            case R.id.discover_btn_nearby_video:
                if (MyApplication.isLoggedIn()) {
            	    startActivity(DiscoverVideoAty.class);
                }else {
                    startActivity(LoginActivity.class);
                }
            	break;
            case R.id.discover_btn_nearby_police_station:
            	startActivity(DiscoverStationAty.class);
                break;
            case R.id.discover_btn_nearby_people:
                if (MyApplication.isLoggedIn()) {
                    startActivity(DiscoverPeopleAty.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.discover_btn_scan:
                startActivity(QrActivity.class);
                break;
            case R.id.discover_btn_photo:
                if (MyApplication.isLoggedIn()) {
                    startActivity(QuickPhotoActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.discover_btn_store:
                if (MyApplication.isLoggedIn()) {
                    startActivity(IndexIntegralActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot's visibility is rebuilt from the preference on every resume, and a missing key
        // counts as false, so the dot is hidden.
        if (MyApplication.getPreferenceHelper().getBoolean("shared_message_type_message", false)) {
            ivMainTitleMessage.setVisibility(View.VISIBLE);
        } else {
            ivMainTitleMessage.setVisibility(View.GONE);
        }

        // A new receiver is registered on the host activity each resume and paired with the
        // unregister in onPause, so it only acts while the tab is resumed.
        localMessageReceiver = new LocalMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_receiver_action_message");
        getActivity().registerReceiver(localMessageReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(localMessageReceiver);
    }

    @Override
    public Class<?> getClazz() {
        return DiscoverFragment.class;
    }

    private LocalMessageReceiver localMessageReceiver;

    /**
     * Any broadcast with the registered action shows the dot. It does not write the preference, so
     * after a pause and resume the dot goes back to following the stored flag.
     */
    private class LocalMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getAction();
            ivMainTitleMessage.setVisibility(View.VISIBLE);
        }
    }
}
