/*
 * Shows one news category, whose cid comes from the fragment arguments. The top of the screen is a
 * carousel of up to five threads with images, a row of position points and the caption of the
 * shown slide; below it is a list of threads fetched ten at a time. Every request posts to the
 * same getThreads endpoint. The carousel response and later first-page list responses are stored
 * in preferences under keys built from cid, and that stored JSON is read back when a request does
 * not succeed. A Timer thread advances currentItem every five seconds and passes the page change
 * to handler, while onResume restarts the list from offset zero.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IndexNewsAdapter;
import com.zaltetia.android.ipolice.adapter.IndexPointAdapter;
import com.zaltetia.android.ipolice.adapter.NewsListAdapter;
import com.zaltetia.android.ipolice.base.BaseFragment;
import com.zaltetia.android.ipolice.entity.GetThreads;
import com.zaltetia.android.ipolice.entity.RollPicture;
import com.zaltetia.android.ipolice.http.HttpClient;
import com.zaltetia.android.ipolice.http.entity.GetThreadsReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.AutoScrollViewPager;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Discription: 新闻fragment
 */
public class NewsFragment extends BaseFragment {

    private PullToRefreshScrollView pullToRefreshScrollView;

    private AutoScrollViewPager vpNews;

    private GridView gvPoint;

    private TextView tvNews;

    private ScrollListView lvNews;

    private NewsListAdapter newsListAdapter;

    private HttpClient httpClient;

    /**
     * Carousel slides, created once in initBoot and cleared and refilled in place on each load;
     * the pager and point adapters are built from it, and the timer and caption read it.
     */
    private List<RollPicture> rollPictureList;

    /**
     * Null until the first list response arrives; after that the same instance is cleared or
     * appended to and is shared with newsListAdapter, so notifyDataSetChanged is enough to show
     * changes.
     */
    private List<GetThreads> getThreadList;

    private IndexPointAdapter indexPointAdapter;

    private String cid;

    /**
     * Offset sent with the next list request. After each successful load it equals the number of
     * threads held, so with two pages of ten loaded the next pull-up asks from 20; zero means the
     * next load replaces the list.
     */
    private int start;

    /** 定时器 **/
    Timer timer = null;
    /** 定时任务 **/
    TimerTask task = null;
    /** 当前播放的图片下标 **/
    private int currentItem = 0;

    @Override
    public View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned for the fragment to attach
        // rather than added to container here.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void initBoot() {
        httpClient = new HttpClient(activity);
        rollPictureList = new ArrayList<>();
        start = 0;
    }

    @Override
    public void initViews() {
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
        vpNews = findView(R.id.vp_news);
        gvPoint = findView(R.id.gv_point);
        tvNews = findView(R.id.tv_news_text);
        lvNews = findView(R.id.lv_news);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments must carry the category id under this key; cid also forms both cache keys,
        // so each category keeps its own cached JSON.
        cid = getArguments().getString("intent_extra_news_cid");
        GetThreadsReq getThreadsReq = new GetThreadsReq();
        getThreadsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadsReq.setCid(cid);
        getThreadsReq.setStart("0"); // 从服务器的开始的位置
        // The carousel always asks for the newest five threads that have images, whatever the
        // list's paging offset is.
        getThreadsReq.setLimit("5");
        getThreadsReq.setHasImage("1"); // 是否获取图片
        MyApplication.getHttpClient().sendPost("https://api.police-portal.example/api/getData?module=cms&method=getThreads", RequestParamsUtil.postCondition(getThreadsReq),
                new HttpHandler() {
                    // Reset in onStart and set only when a response parses with data, so onFinish
                    // can tell whether to restore the cached carousel.
                    boolean isSuccess;

                    @Override
                    public void onStart() {
                        super.onStart();
                        isSuccess = false;
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if(isNotEmpty(response)) {
                            GetThreadsResp getThreadsResp = parseObject(response, GetThreadsResp.class);
                            if (getThreadsResp != null && getThreadsResp.getData() != null) {
                                isSuccess = true;
                                // 清除以前的首页幻灯片数据
                                rollPictureList.clear();
                                // ********** 加入新闻
                                for (int i = 0; i < getThreadsResp.getData().size(); i++) {
                                    // Every slide built here is type 0, so setRollText takes its
                                    // caption from the thread subject.
                                    RollPicture rollPicture = new RollPicture();
                                    rollPicture.setType(0);
                                    rollPicture.setThreads(getThreadsResp.getData().get(i));
                                    rollPictureList.add(rollPicture);
                                }
                                IndexNewsAdapter indexNewsAdapter = new IndexNewsAdapter(activity, rollPictureList);
                                vpNews.setAdapter(indexNewsAdapter);
                                // The point adapter and grid are sized to the slide count, with
                                // one column per point.
                                indexPointAdapter = new IndexPointAdapter(activity, rollPictureList.size());
                                gvPoint.setNumColumns(rollPictureList.size());
                                // The grid is made exactly as wide as the points need and centred;
                                // for example, five slides give five times the dimen_10 size in
                                // pixels.
                                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                                        activity.getResources().getDimensionPixelSize(R.dimen.dimen_10) * rollPictureList.size(),
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                );
                                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                gvPoint.setLayoutParams(relativeParams);
                                gvPoint.setAdapter(indexPointAdapter);
                                setRollText();
                                // The raw response is stored rather than the parsed object, so
                                // onFinish can parse it the same way when the network fails.
                                MyApplication.getPreferenceHelper().putString("cache_shared_news_page_" + cid, response);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(!isSuccess) {
                            // An empty default means nothing was cached yet, and the carousel is
                            // then left as it is.
                            String localJson = MyApplication.getPreferenceHelper().getString("cache_shared_news_page_" + cid, "");
                            if(isNotEmpty(localJson)) {
                                GetThreadsResp getThreadsResp = parseObject(localJson, GetThreadsResp.class);
                                if (getThreadsResp != null) {
                                    // 清除以前的首页幻灯片数据
                                    rollPictureList.clear();
                                    // ********** 加入新闻
                                    for (int i = 0; i < getThreadsResp.getData().size(); i++) {
                                        RollPicture rollPicture = new RollPicture();
                                        rollPicture.setType(0);
                                        rollPicture.setThreads(getThreadsResp.getData().get(i));
                                        rollPictureList.add(rollPicture);
                                    }
                                    IndexNewsAdapter indexNewsAdapter = new IndexNewsAdapter(activity, rollPictureList);
                                    vpNews.setAdapter(indexNewsAdapter);
                                    indexPointAdapter = new IndexPointAdapter(activity, rollPictureList.size());
                                    gvPoint.setNumColumns(rollPictureList.size());
                                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                                            activity.getResources().getDimensionPixelSize(R.dimen.dimen_10) * rollPictureList.size(),
                                            RelativeLayout.LayoutParams.WRAP_CONTENT
                                    );
                                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    gvPoint.setLayoutParams(relativeParams);
                                    gvPoint.setAdapter(indexPointAdapter);
                                    setRollText();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of up to ten threads from offset start; pulltorefresh decides whether the
     * pull-to-refresh indicator is closed when the request ends. Callers set start to 0 first to
     * reload from the top.
     */
    private void http(final boolean pulltorefresh) {
        GetThreadsReq getThreadsReq = new GetThreadsReq();
        getThreadsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadsReq.setCid(cid);
        getThreadsReq.setStart(start + "");
        getThreadsReq.setLimit("10");
        getThreadsReq.setHasImage("1");
        MyApplication.getHttpClient().sendPost("https://api.police-portal.example/api/getData?module=cms&method=getThreads", RequestParamsUtil.postCondition(getThreadsReq), new HttpHandler() {

            // Set only when an existing list is replaced by a fresh first page. The very first
            // response and pull-up pages leave it false, and onFinish then skips the cache only
            // because start has moved past 0.
            boolean success = false;

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if(isNotEmpty(response)) {
                    GetThreadsResp getThreadsResp = parseObject(response, GetThreadsResp.class);
                    if(getThreadsResp != null && getThreadsResp.getData() != null) {
                        // The first response creates the list and appends to it without storing
                        // the JSON; later responses with start at 0 clear the list and store the
                        // JSON as the cached first page.
                        if(getThreadList == null) {
                            getThreadList = new ArrayList<>();
                        } else {
                            if (start == 0) {
                                getThreadList.clear();
                                success = true;
                                MyApplication.getPreferenceHelper().putString("cache_shared_news_list_" + cid, response);
                            }
                        }
                        getThreadList.addAll(getThreadsResp.getData());
                        // Setting start to the count held lets the next pull-up continue where
                        // this page ended; an empty page leaves it unchanged.
                        start = getThreadList.size();
                        // The adapter is built once over getThreadList and is only notified after
                        // that, since it shares that list.
                        if(newsListAdapter == null) {
                            newsListAdapter = new NewsListAdapter(activity, getThreadList);
                            lvNews.setAdapter(newsListAdapter);
                        } else {
                            newsListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 首页数据请求未成功时加载本地缓存
                if(!success) {
                    // The cached first page is used only while start is still 0. It replaces what
                    // the list holds, so it is never appended after pages already shown.
                    if(start == 0) {
                        String localJson = MyApplication.getPreferenceHelper().getString("cache_shared_news_list_" + cid, "");
                        if(isNotEmpty(localJson)) {
                            GetThreadsResp getThreadsResp = parseObject(MyApplication.getPreferenceHelper().getString("cache_shared_news_list_" + cid, ""), GetThreadsResp.class);
                            if(isNotEmpty(getThreadsResp.getData())) {
                                if (getThreadList == null) {
                                    getThreadList = new ArrayList<>();
                                } else {
                                    getThreadList.clear();
                                }
                                // Cached threads replace the list, but start stays 0, so the next
                                // pull-up asks again from offset 0.
                                getThreadList.addAll(getThreadsResp.getData());
                                if (newsListAdapter == null) {
                                    newsListAdapter = new NewsListAdapter(activity, getThreadList);
                                    lvNews.setAdapter(newsListAdapter);
                                } else {
                                    newsListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                // Both pull directions and onResume pass true, so the refresh indicator is closed
                // whether the request succeeded or not.
                if(pulltorefresh) {
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 设置当前的文字
     */
    private void setRollText() {
        // Nothing is shown while there are no slides. Otherwise currentItem picks the slide: type
        // 0 takes the thread subject, type 1 the ad subject, and any other type leaves the caption
        // empty.
        if(!isEmpty(rollPictureList)) {
            RollPicture rollPicture = rollPictureList.get(currentItem);
            String result = "";
            switch (rollPicture.getType()) {
                case 0: // 新闻网
                    result = rollPicture.getThreads().getSubject();
                    break;
                case 1: // 广告
                    result = rollPicture.getAds().getSubject();
                    break;
            }
            tvNews.setText(result);
        }
    }

    @Override
    public void initEvents() {
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts paging so the response replaces the list instead of being
                // appended.
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps start, which is the count already held, so the next page is
                // appended.
                http(true);
            }
        });

        vpNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The update is posted to a new Handler, so it runs on a later pass of the current
                // thread's looper rather than inside the pager callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentItem = position;
                        // indexPointAdapter is created only when carousel data loads. Syncing
                        // currentItem here lets the timer continue from a page the user swiped to.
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

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes getThreadList directly, so the adapter must show that list in
                // the same order.
                bundle.putString("intent_extra_news_tid", getThreadList.get(position).getTid());
                bundle.putString("intent_extra_news_cid", getThreadList.get(position).getCid());
                startActivity(NewsInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer and task are made on each resume because onPause cancels both, and a
        // cancelled java.util.Timer cannot be scheduled again.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 有可能服务器为空
                if(!isEmpty(rollPictureList)) {
                    // Runs on the Timer thread. It wraps to the first slide after the last (with
                    // five slides, 4 goes to 0) and otherwise advances by one.
                    if (currentItem == rollPictureList.size() - 1) {
                        currentItem = 0;
                    } else {
                        ++currentItem;
                    }
                    // The pager is moved through handler rather than from this background thread,
                    // since Android views are updated on the thread that owns them.
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // The first advance comes after five seconds, then one every five seconds.
        timer.schedule(task, 5000, 5000);
        start = 0; // 默认从服务器的开始位置，每次刷新时都重新扫描
        http(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the automatic rotation while the fragment is paused; onResume must have
        // run first so that task and timer are set.
        task.cancel();
        timer.cancel();
    }

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper. It ignores
     * the message content and only shows currentItem; a page change then reaches onPageSelected,
     * which updates the points and caption.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vpNews.setCurrentItem(currentItem);
            super.handleMessage(msg);
        }
    };

    @Override
    public Class<?> getClazz() {
        // Reports this fragment's own class to the base class.
        return NewsFragment.class;
    }
}
