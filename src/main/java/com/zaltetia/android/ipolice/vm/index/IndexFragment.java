/*
 * Builds the app's home screen: a news carousel, a row of indicator dots with a caption, and two
 * grids of service shortcuts. initData requests up to five image threads. If that succeeds, it
 * appends up to two ads, then builds the ViewPager and dot adapters. If it fails, it rebuilds from
 * the last cached threads response. While the fragment is resumed, a Timer advances the shared
 * currentItem every five seconds, and the Handler moves the pager on the UI thread. The page
 * listener then keeps the dots and caption in step. Click handlers open feature activities,
 * sending some through LoginActivity first. A broadcast receiver, registered in onResume and
 * removed in onPause, shows the unread-message badge.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IndexBusinessAdapter;
import com.zaltetia.android.ipolice.adapter.IndexHotServiceAdapter;
import com.zaltetia.android.ipolice.adapter.IndexNewsAdapter;
import com.zaltetia.android.ipolice.adapter.IndexPointAdapter;
import com.zaltetia.android.ipolice.base.BaseFragment;
import com.zaltetia.android.ipolice.entity.RollPicture;
import com.zaltetia.android.ipolice.http.HttpClient;
import com.zaltetia.android.ipolice.http.entity.GetAdsReq;
import com.zaltetia.android.ipolice.http.entity.GetAdsResp;
import com.zaltetia.android.ipolice.http.entity.GetFriendsReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsResp;
import com.zaltetia.android.ipolice.http.entity.UserSignReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.counsel.CounselActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexBreakRulesActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexComplaintActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexDriverActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexEmailActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexLifeActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexMotorActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexMoveCarActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexNameFindActivity;
import com.zaltetia.android.ipolice.vm.index.service.idcard.IdCameraActivity;
import com.zaltetia.android.ipolice.vm.index.store.IndexIntegralActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.zaltetia.android.ipolice.widget.ScrollGridView;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment extends BaseFragment {

    private LayoutInflater inflater;
    private HttpClient httpClient;
    /**
     * header
     */
    private TextView tvTitle;

    private ImageView ivMainTitleMessage;
    private LinearLayout llSignIn;
    private ImageButton ibMainTitleMessage;
    /**
     * 滚动新闻
     */
    private ViewPager vpNew;
    private TextView tvNews;
    private GridView gvPoint;

    /**
     * Carousel entries shared by both network callbacks, the cache fallback, setRollText, the
     * timer task and the adapters; created once in initBoot, then cleared and refilled in place
     * rather than replaced.
     */
    private List<RollPicture> rollPictureList;
    /**
     * Stays null until the first onFinish builds it, which is why both onSuccess callbacks check
     * for null before notifying.
     */
    private IndexNewsAdapter indexNewsAdapter;
    /**
     * Built in the same onFinish as the news adapter, sized to the entry count; onPageSelected
     * dereferences it, so it must exist before any page change.
     */
    private IndexPointAdapter indexPointAdapter;
    private IndexBusinessAdapter indexBusinessAdapter;
    private IndexHotServiceAdapter indexHotServiceAdapter;
    /**
     * 业务办理
     */
    private ScrollGridView gvBusiness;
    /**
     * 热门服务
     */
    private ScrollGridView gvHotService;

    /**
     * Index of the carousel page shown. It is written by the timer thread, the page listener and
     * the out-of-range fallback in setRollText.
     */
    private int currentItem = 0; // 当前页面

    private String MY_RMBCost = "MY_RMBCost";
    private String TodayTime = "TodayTime";

    /**
     * Hot-service grid positions map directly onto this array, so the hot-service adapter must not
     * show more than these ten items. IndexLifeActivity and IndexIntegralActivity are the entries
     * that require login.
     */
    Class[] hotServiceActivities = new Class[]{IndexBreakRulesActivity.class, IndexMoveCarActivity.class, IndexEmailActivity.class,
            IndexComplaintActivity.class, IndexDriverActivity.class, IndexMotorActivity.class, IndexNameFindActivity.class,
            IdCameraActivity.class, IndexLifeActivity.class, IndexIntegralActivity.class};

    /**
     * A new Timer and TimerTask are created on every resume and cancelled on pause, because a
     * cancelled Timer cannot schedule again.
     */
    Timer timer = null;
    TimerTask task = null;

    @Override
    public View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attach set to false lets the root take its layout params from the
        // parent without being added to it twice.
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void initBoot() {
        // initData uses the list created here and the views found in initViews, so both must have
        // run before it.
        this.inflater = LayoutInflater.from(activity);
        httpClient = new HttpClient(activity);
        rollPictureList = new ArrayList<RollPicture>();
    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_main_title_title);
        llSignIn = findView(R.id.ll_main_title_sign);
        ibMainTitleMessage = findView(R.id.ib_main_title_message);
        ivMainTitleMessage = findView(R.id.iv_main_title_message);
        vpNew = findView(R.id.vp_index);
        tvNews = findView(R.id.tv_news_text);
        gvPoint = findView(R.id.gv_point);
        gvBusiness = findView(R.id.gv_business);
        gvHotService = findView(R.id.gv_hot_service);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the carousel through a chain of two requests, then wires the static grids. The
        // grids do not wait on the network.
        tvTitle.setText("平安警务");

        GetThreadsReq getThreadsReq = new GetThreadsReq();
        getThreadsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        // Asks for the first page only: start 0, at most five threads, image threads only, style
        // 1.
        getThreadsReq.setStart("0");
        getThreadsReq.setLimit("5");
        getThreadsReq.setHasImage("1");
        getThreadsReq.setStyle("1");

        MyApplication.getHttpClient().sendPost("https://api.safecity.example/api/getData?module=cms&method=getThreads",
                RequestParamsUtil.postCondition(getThreadsReq),
                new HttpHandler() {

                    // Per-request flag that onFinish reads to choose between the cache fallback
                    // and the ads request. It stays false on a network failure, a null parse or an
                    // empty data list.
                    boolean success = false;

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        GetThreadsResp getThreadsResp = parseObject(response, GetThreadsResp.class);
                        if (getThreadsResp != null && isNotEmpty(getThreadsResp.getData())) {
                            success = true;
                            // Clearing first keeps a repeated load from duplicating entries.
                            rollPictureList.clear();
                            for (int i = 0; i < getThreadsResp.getData().size(); i++) {
                                RollPicture roll = new RollPicture();
                                // Type 0 marks a thread entry; setRollText reads getThreads() for
                                // this type.
                                roll.setType(0);
                                roll.setThreads(getThreadsResp.getData().get(i));
                                rollPictureList.add(roll);
                            }

                            // On the first load the adapter is still null, so the pager is only
                            // attached later, in the ads onFinish.
                            if (indexNewsAdapter != null)
                                indexNewsAdapter.notifyDataSetChanged();

                            // Saves the raw JSON so the next failed load can rebuild the carousel
                            // offline.
                            MyApplication.getPreferenceHelper().putString("cache_shared_index_page", response);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Fallback path: the pager is built from the cache alone and no ads are
                        // fetched. If there is no cache, the carousel stays empty.
                        if (!success) {
                            // 获取错误
                            if (isNotEmpty(MyApplication.getPreferenceHelper().getString("cache_shared_index_page", ""))) {
                                GetThreadsResp getThreadsResp = parseObject(MyApplication.getPreferenceHelper().getString("cache_shared_index_page", ""), GetThreadsResp.class);
                                rollPictureList.clear();
                                // Assumes the cached text parses to a response with data, since
                                // only responses with non-empty data were ever cached.
                                for (int i = 0; i < getThreadsResp.getData().size(); i++) {
                                    RollPicture roll = new RollPicture();
                                    roll.setType(0);
                                    roll.setThreads(getThreadsResp.getData().get(i));
                                    rollPictureList.add(roll);
                                }

                                // A fresh adapter is needed here because a failed request never
                                // reached the notify step in onSuccess.
                                indexNewsAdapter = new IndexNewsAdapter(activity, rollPictureList);
                                vpNew.setAdapter(indexNewsAdapter);

                                indexPointAdapter = new IndexPointAdapter(activity, rollPictureList.size());
                                gvPoint.setNumColumns(rollPictureList.size());
                                // The dot grid is exactly one dimen_10 width per entry and
                                // centred. For example, five entries make it five times that
                                // dimension wide, with five columns.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.dimen_10) * rollPictureList.size(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                gvPoint.setLayoutParams(params);
                                gvPoint.setAdapter(indexPointAdapter);

                                // Shows the caption for the current index right after the pager is
                                // filled.
                                setRollText();
                            }
                        } else {
                            // Ads are requested only after threads succeeded. The request asks for
                            // start 0, at most two ads.
                            GetAdsReq getAdsReq = new GetAdsReq();
                            getAdsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                            getAdsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                            getAdsReq.setStart("0");
                            getAdsReq.setLimit("2");

                            MyApplication.getHttpClient().sendPost("https://api.safecity.example/api/getData?module=ads&method=getAds",
                                    RequestParamsUtil.postCondition(getAdsReq),
                                    new HttpHandler() {
                                        @Override
                                        public void onSuccess(String response) {
                                            super.onSuccess(response);
                                            GetAdsResp getAdsResp = parseObject(response, GetAdsResp.class);
                                            if (getAdsResp != null && isNotEmpty(getAdsResp.getData())) {
                                                // Appended after the threads without clearing, as
                                                // type 1 entries. Five threads plus two ads give
                                                // seven pages, with the ads at indices 5 and 6.
                                                for (int i = 0; i < getAdsResp.getData().size(); i++) {
                                                    RollPicture roll = new RollPicture();
                                                    roll.setType(1);
                                                    roll.setAds(getAdsResp.getData().get(i));
                                                    rollPictureList.add(roll);
                                                }

                                                if (indexNewsAdapter != null)
                                                    indexNewsAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            // Runs whether or not the ads call worked. The threads
                                            // already filled the list, so the pager is still built
                                            // when ads fail.
                                            if (isNotEmpty(rollPictureList)) {
                                                // Each load replaces the pager and dot adapters with
                                                // new ones sized to the final list.
                                                indexNewsAdapter = new IndexNewsAdapter(activity, rollPictureList);
                                                vpNew.setAdapter(indexNewsAdapter);
                                                indexNewsAdapter.notifyDataSetChanged();

                                                indexPointAdapter = new IndexPointAdapter(activity, rollPictureList.size());
                                                gvPoint.setNumColumns(rollPictureList.size());
                                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.dimen_10) * rollPictureList.size(), RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                                gvPoint.setLayoutParams(params);
                                                gvPoint.setAdapter(indexPointAdapter);

                                                setRollText();
                                            }
                                        }
                                    }

                            );
                        }
                    }

                }

        );

        // Both grids use adapters that take only the activity, so they show without any network
        // data.
        indexBusinessAdapter = new IndexBusinessAdapter(activity);
        gvBusiness.setAdapter(indexBusinessAdapter);

        indexHotServiceAdapter = new IndexHotServiceAdapter(activity);
        gvHotService.setAdapter(indexHotServiceAdapter);
    }

    /**
     * Sets the caption under the carousel from the entry at currentItem. Type 0 uses the thread
     * subject and type 1 the ad subject; any other type leaves the caption empty. An empty list
     * leaves the text unchanged.
     */
    private void setRollText() {
        RollPicture roll;
        String rollText = "";
        if (!isEmpty(rollPictureList)) {
            // todo: 可能会出现数组越界的异常
            try {
                // If currentItem is past the end, for example 6 after a reload shrank the list
                // from seven to five, the catch resets it to 0 and uses the first entry.
                roll = rollPictureList.get(currentItem);
            } catch (Exception e) {
                roll = rollPictureList.get(currentItem = 0);
            }
            switch (roll.getType()) {
                case 0:
                    rollText = roll.getThreads().getSubject();
                    break;
                case 1:
                    rollText = roll.getAds().getSubject();
                default:
                    break;
            }
            tvNews.setText(rollText);
        }
    }

    @Override
    public void initEvents() {
        vpNew.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Defers the update to a later message on the current thread's queue instead of
                // running it inside the pager's callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the position keeps the timer's next step relative to a page the
                        // user swiped to.
                        currentItem = position;
                        // Highlights the dot for the selected page, then redraws the dots and the
                        // caption.
                        indexPointAdapter.setPoi(position);
                        indexPointAdapter.notifyDataSetChanged();
                        setRollText();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in needs a logged-in user; otherwise the button only opens the login
                // screen.
                if (MyApplication.isLoggedIn()) {
                    UserSignReq userSignReq = new UserSignReq();
                    userSignReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    userSignReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));

                    // The map coordinates are sent as strings, built by concatenating them with an
                    // empty string, along with the location name.
                    userSignReq.setMapx(MyApplication.getMapEntity().getMapPositionX() + "");
                    userSignReq.setMapy(MyApplication.getMapEntity().getMapPositionY() + "");
                    userSignReq.setLocation(MyApplication.getMapEntity().getName());

                    MyApplication.getHttpClient().sendPost("https://api.safecity.example/api/getData?module=UCenter&method=userSign",
                            RequestParamsUtil.postCondition(userSignReq),
                            new HttpHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    // Any successful response shows the success toast, without
                                    // looking at the body.
                                    showToast("签到成功。");
                                }

                                @Override
                                public void onFailure(int statusCode, String response, Throwable error) {
                                    // On failure, the server's error text is shown only when the
                                    // body parses and has an error field. An empty body shows
                                    // nothing.
                                    if (!TextUtils.isEmpty(response)) {
                                        CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                                        if (commonResponse != null && commonResponse.getError() != null) {
                                            showToast(commonResponse.getError());
                                        }
                                    }
                                }
                            }
                    );
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        }

        );

        gvBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Business-grid positions 0 to 7 are fixed. Positions 1 and 7 need login, position
                // 2 opens a web page with a title, and any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(NewsActivity.class);
                        break;
                    case 1:
                        if (MyApplication.isLoggedIn())
                            startActivity(VideoSurroundActivity.class);
                        else
                            startActivity(LoginActivity.class);
                        break;
                    case 2:
                        // The address and title travel to WebViewActivity as bundle extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_extra_ads_url", "http://m.safecity.example/bzjd.html");
                        bundle.putString("intent_extra_ads_title", "业务进度");
                        startActivity(WebViewActivity.class, bundle);
                        break;
                    case 3:
                        startActivity(CounselActivity.class);
                        break;
                    case 4:
                        startActivity(ExponentActivity.class);
                        break;
                    case 5:
                        startActivity(LiveImageActivity.class);
                        break;
                    case 6:
                        startActivity(WantedActivity.class);
                        break;
                    case 7:
                        if (MyApplication.isLoggedIn())
                            startActivity(ClueReportActivity.class);
                        else
                            startActivity(LoginActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }

        );

        gvHotService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the life and points entries are gated by login; every other hot service
                // opens directly.
                if ((hotServiceActivities[position].equals(IndexLifeActivity.class) ||
                        (hotServiceActivities[position].equals(IndexIntegralActivity.class)))) {
                    if (MyApplication.isLoggedIn())
                        startActivity(hotServiceActivities[position]);
                    else
                        startActivity(LoginActivity.class);
                } else
                    startActivity(hotServiceActivities[position]);
            }
        });

        ibMainTitleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both the app login and the chat SDK login. If only the SDK login is
                // missing, a toast appears instead of the login screen.
                if (MyApplication.isLoggedIn()) {
                    if (DemoHXSDKHelper.getInstance().isLogined()) {
                        // Clears the stored unread flag so the badge stays hidden on the next
                        // onResume.
                        MyApplication.getPreferenceHelper().putBoolean("shared_message_type_message", false);
                        GetFriendsReq getFriendsReq = new GetFriendsReq();
                        getFriendsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                        getFriendsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                        getFriendsReq.setStart("0");
                        // Fetches up to 100 friends, from start 0, to hand to the chat screen.
                        getFriendsReq.setLimit("100");
                        MyApplication.getHttpClient().sendPost("https://api.safecity.example/api/getData?module=UCenter&method=getFriends",
                                RequestParamsUtil.postCondition(getFriendsReq),
                                new HttpHandler() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // Stored in a field that outlives the click, so a later
                                        // failed request passes the earlier response, or null if
                                        // none ever succeeded.
                                        json = response;
                                    }

                                    @Override
                                    public void onFinish() {
                                        // onFinish opens the chat screen whether or not the
                                        // friends request succeeded.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("index", 0);
                                        bundle.putString("json", json);
                                        bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                                        bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));
                                        startActivity(HXMainActivity.class, bundle);
                                    }
                                }
                        );
                    } else {
                        showToast("您现登陆的账号异常，请与客服联系！");
                    }
                } else
                    startActivity(LoginActivity.class);
            }

        });
    }

    /**
     * 好友列表接口返回的数据
     */
    private String json;

    @Override
    public void onResume() {
        super.onResume();
        // The first tick comes after 5000 ms, then one every 5000 ms, on the Timer's background
        // thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run()
            {
                // With an empty list the tick does nothing, so the timer is harmless before the
                // carousel loads.
                if (!isEmpty(rollPictureList)) {
                    // Wraps from the last page back to 0. For example, with seven entries, index 6
                    // goes to 0 and index 3 goes to 4.
                    if (currentItem == rollPictureList.size() - 1) {
                        currentItem = 0;
                    } else {
                        currentItem++;
                    }
                    // The ViewPager is moved through the Handler rather than from the timer
                    // thread.
                    handler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(task, 5000, 5000);

        // The badge starts from the stored flag, which the message button clears.
        if (MyApplication.getPreferenceHelper().getBoolean("shared_message_type_message", false))
            ivMainTitleMessage.setVisibility(View.VISIBLE);
        else
            ivMainTitleMessage.setVisibility(View.GONE);

        // A new receiver is registered on every resume and paired with the unregister call in
        // onPause. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        localMessageReceiver = new LocalMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_receiver_action_message");
        getActivity().registerReceiver(localMessageReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling both stops the auto-scroll while the fragment is not visible; onResume
        // creates replacements.
        task.cancel();
        timer.cancel();
        getActivity().unregisterReceiver(localMessageReceiver);
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 收到消息广播时显示消息提示
     */
    private LocalMessageReceiver localMessageReceiver;

    /**
     * Shows the badge but does not set the stored flag, so the next onResume hides it again unless
     * that flag was set as well.
     */
    private class LocalMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ivMainTitleMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Class<?> getClazz() {
        // Reports this fragment's own class to BaseFragment.
        return IndexFragment.class;
    }

    /**
     * 自动轮播翻页
     */
    private Handler handler = new Handler() {
        // Every message, whatever its what value, moves the pager to currentItem. When the page
        // changes, onPageSelected then updates the dots and caption.
        public void handleMessage(Message msg) {
            vpNew.setCurrentItem(currentItem);
            super.handleMessage(msg);
        }
    };
}
