/*
 * Shows nearby alarm threads under a banner of ads that turns its own pages. initData fetches up
 * to five ads once, wraps each one as a RollPicture in rollPictureList, and builds the pager, the
 * dot grid and the caption from that list. A Timer started in onResume advances currentItem every
 * three seconds and the handler moves the pager to it. The page-change listener then updates the
 * dot and caption. The thread list is loaded through http, which uses start as its offset: zero
 * replaces the list, anything else appends, and after each success start becomes the list size.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.DiscoverAlertAdapter;
import com.zaltetia.android.ipolice.adapter.IndexNewsAdapter;
import com.zaltetia.android.ipolice.adapter.IndexPointAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetThreadsNearBy;
import com.zaltetia.android.ipolice.entity.RollPicture;
import com.zaltetia.android.ipolice.http.entity.GetAdsReq;
import com.zaltetia.android.ipolice.http.entity.GetAdsResp;
import com.zaltetia.android.ipolice.http.entity.GetThreadsNearByReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsNearByResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.index.NewsInfoActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * DiscoverAlertAty.java
 * 周边删警情实现界面
 */
public class DiscoverAlertAty extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvTitle;

    private ViewPager vpNews;
    private GridView gvPoint;
    private TextView tvNews;

    /**
     * Scratch holder reused by the ad loop and by setRollText; it always ends up pointing at the
     * last picture either of them touched.
     */
    private RollPicture roll;
    private IndexNewsAdapter indexNewsAdapter;
    private IndexPointAdapter indexPointAdapter;
    /**
     * Shared by the pager adapter, the dot count, the caption and the timer task; it stays empty
     * until the ad request returns data.
     */
    private List<RollPicture> rollPictureList;

    private ScrollListView lvNews;
    private DiscoverAlertAdapter discoverAlertAdapter;
    /**
     * Null until the first successful thread response. The adapter and the item-click handler both
     * index this same list instance, so positions match.
     */
    private List<GetThreadsNearBy> getThreadsNearBy;

    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Offset for the next thread request. Zero means the next success clears the list before
     * adding.
     */
    private int start;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_discover_nearby_alert);
    }

    @Override
    public void initBoot() {
        start = 0;
        rollPictureList = new ArrayList<RollPicture>();
        // The dialog is only shown for requests made with pulltorefresh false.
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);

        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);

        vpNews = findView(R.id.vp_news);
        gvPoint = findView(R.id.gv_point);
        tvNews = findView(R.id.tv_news_text);

        lvNews = findView(R.id.lv_news);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("周边警情");

        GetAdsReq getAdsReq = new GetAdsReq();
        getAdsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getAdsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getAdsReq.setStart("0");
        getAdsReq.setLimit("5");
        // Adapters are built only when the response parses and has data, so an empty or failed
        // reply leaves the banner blank and the caption unset.
        MyApplication.getHttpClient().sendPost("https://api.civic-service.example/api/getData?module=ads&method=getAds", RequestParamsUtil.postCondition(getAdsReq), new HttpHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                GetAdsResp getAdsResp = parseObject(content, GetAdsResp.class);
                if (getAdsResp != null && isNotEmpty(getAdsResp.getData())) {
                    for (int i = 0; i < getAdsResp.getData().size(); i++) {
                        roll = new RollPicture();
                        roll.setType(RollPicture.TYPE_ADS);
                        roll.setAds(getAdsResp.getData().get(i));
                        rollPictureList.add(roll);
                    }

                    indexNewsAdapter = new IndexNewsAdapter(activity, rollPictureList);
                    vpNews.setAdapter(indexNewsAdapter);

                    // One column per ad, and the grid is dimen_10 wide per ad. For example, five
                    // ads give five columns five dimen_10 wide, centred under the pager.
                    indexPointAdapter = new IndexPointAdapter(activity, rollPictureList.size());
                    gvPoint.setNumColumns(rollPictureList.size());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.dimen_10) * rollPictureList.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    gvPoint.setLayoutParams(layoutParams);
                    gvPoint.setAdapter(indexPointAdapter);

                    // currentItem is normally still 0 here, so the caption shows the first ad's
                    // subject.
                    setRollText();
                }
            }

        });
    }

    /**
     * 启动线程
     */
    Timer timer = null;
    TimerTask task = null;
    /**
     * Written by the timer thread in onResume's task and by the page-change listener, and read
     * when the pager and caption are updated.
     */
    private int currentItem = 0;
    /**
     * The timer task runs off the main thread, so it only changes currentItem and sends a message.
     * This handler, bound to the thread that built the activity, moves the pager there. The
     * message's what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vpNews.setCurrentItem(currentItem);
            super.handleMessage(msg);
        }
    };

    /**
     * pulltorefresh picks the progress indicator. True leaves it to the pull widget, which
     * onFinish must complete. False shows the dialog and hides it again in onFinish.
     */
    private void http(final boolean pulltorefresh) {

        GetThreadsNearByReq getThreadsNearByReq = new GetThreadsNearByReq();
        getThreadsNearByReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadsNearByReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadsNearByReq.setCid("channel_alarm");
        // Page of 10 from the current offset. For example, after a first page of 10 rows start is
        // 10, so a pull-up asks for rows from 10.
        getThreadsNearByReq.setStart(start + "");
        getThreadsNearByReq.setLimit("10");
        // Coordinates are read from the app's map entity when the request is built, not when it
        // returns.
        getThreadsNearByReq.setMapx(MyApplication.getMapEntity().getMapPositionX() + "");
        getThreadsNearByReq.setMapy(MyApplication.getMapEntity().getMapPositionY() + "");


        MyApplication.getHttpClient().sendPost("https://api.civic-service.example/api/getData?module=cms&method=getThreadsNearBy", RequestParamsUtil.postCondition(getThreadsNearByReq), new HttpHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (!pulltorefresh) {
                    progressHttpDialog.visible();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // An empty body or a failed parse leaves both the list and start unchanged.
                if (isNotEmpty(content)) {
                    final GetThreadsNearByResp getThreadsNearByResp = parseObject(content, GetThreadsNearByResp.class);

                    if (getThreadsNearByResp != null) {
                        // The first success creates the list. Later successes clear it only when
                        // start is 0, so a refresh replaces the rows and a pull-up appends to
                        // them.
                        if (getThreadsNearBy == null) {
                            getThreadsNearBy = new ArrayList<GetThreadsNearBy>();
                        } else {
                            if (start == 0) {
                                getThreadsNearBy.clear();
                            }
                        }

                        getThreadsNearBy.addAll(getThreadsNearByResp.getData());

                        // New offset. For example, 10 rows held plus 7 returned makes start 17.
                        start = getThreadsNearBy.size();

                        // The adapter is created once over the same list object, so later in-place
                        // changes only need a notify.
                        if (discoverAlertAdapter == null) {
                            discoverAlertAdapter = new DiscoverAlertAdapter(activity, getThreadsNearBy);
                            lvNews.setAdapter(discoverAlertAdapter);
                        } else {
                            discoverAlertAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Closes whichever indicator onStart chose for this request.
                if (pulltorefresh) {
                    pullToRefreshScrollView.onRefreshComplete();
                } else {
                    progressHttpDialog.gone();
                }
            }

        });
    }


    /**
     * Captions the picture at currentItem with the subject from its threads or ads payload, chosen
     * by type. A type matching neither case gives an empty caption, and an empty list leaves the
     * text untouched.
     */
    private void setRollText() {
        if (!isEmpty(rollPictureList)) {
            roll = rollPictureList.get(currentItem);

            String rollText = "";
            switch (roll.getType()) {
                case RollPicture.TYPE_THREADS:
                    rollText = roll.getThreads().getSubject();
                    break;
                case RollPicture.TYPE_ADS:
                    rollText = roll.getAds().getSubject();
                    break;
            }
            tvNews.setText(rollText);
        }
    }

    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting start makes onSuccess clear the list. A pull-up keeps start, so the
                // new page is appended.
                start = 0;
                http(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                http(true);
            }

        });

        vpNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //do nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(final int position) {
                // Storing position in currentItem lets the timer carry on from a page the user
                // swiped to rather than jumping back.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentItem = position;

                        // indexPointAdapter exists only after ads loaded, which is also the only
                        // time the pager has pages to select.
                        indexPointAdapter.setPoi(position);
                        indexPointAdapter.notifyDataSetChanged();
                        setRollText();
                    }
                });
            }
        });

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // position indexes getThreadsNearBy directly, which is the list the adapter shows.
                bundle.putString("intent_extra_news_tid", getThreadsNearBy.get(position).getTid());
                bundle.putString("intent_extra_news_cid", getThreadsNearBy.get(position).getCid());
                startActivity(NewsInfoActivity.class, bundle);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer and task are made on each resume, first firing after 3 s and then every 3
        // s.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Wraps at the end: with five ads, item 4 goes to 0. With no ads currentItem is
                // left alone but the message is still sent.
                if (!isEmpty(rollPictureList)) {
                    if (currentItem == rollPictureList.size() - 1) {
                        currentItem = 0;
                    } else {
                        currentItem++;
                    }
                }
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(task, 3000, 3000);

        // Every resume reloads the first page. It passes true, so no dialog appears and the pull
        // widget's refresh is completed in onFinish.
        start = 0;
        http(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot schedule again, which is why onResume builds new ones instead
        // of reusing these.
        task.cancel();
        timer.cancel();
    }

    @Override
    public Class<?> getClazz() {
        return DiscoverAlertAty.class;
    }

}
