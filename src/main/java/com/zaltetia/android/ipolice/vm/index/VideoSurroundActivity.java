/*
 * Shows a paged list of nearby videos around one fixed map point, filtered by video type. initData
 * builds one shared request object and calls http, which fills in the paging and location fields
 * and posts it. onSuccess merges the returned page into the shared list and sets start to the
 * number of items held, so the next page continues from there. First load, pull-down and a type
 * selection set start to 0 so the list is replaced, while pull-up keeps start and appends. The
 * type dropdown is a panel shown and hidden by a checkbox, and choosing an item rewrites the
 * request's classify field before reloading.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.VideoSurroundLvAdapter;
import com.zaltetia.android.ipolice.adapter.VideoTypeAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetVideosList;
import com.zaltetia.android.ipolice.http.entity.GetVideosReq;
import com.zaltetia.android.ipolice.http.entity.GetVideosResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * @类描述：视频周边列表
 */
public class VideoSurroundActivity extends BaseActivity {

    /**
     * Offset of the next page: 0 means reload from the top, otherwise it is the count of videos
     * already held, e.g. 20 after a first full page of 20, so pull-up asks for start=20.
     */
    private int start;

    private VideoSurroundLvAdapter videoSurroundLvAdapter;
    /**
     * Shared across all loads so the classify filter set by the type list stays in force between
     * pages; http only overwrites the paging, identity and location fields.
     */
    private GetVideosReq getVideosReq;
    /**
     * Captured once at construction, so every request made by this activity uses the same point.
     */
    private LatLng latFirstOnly;
    private VideoTypeAdapter videoTypeAdapter;

    /**
     * Accumulated results; null until the first successful response, and serialized as it stands
     * for the map screen.
     */
    private GetVideosList getVideos;

    private ImageButton ibTitleBack;
    private LinearLayout llVideoSearch;
    private ImageButton ibMap;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollListView lvVideos;
    private CheckBox cbSpread;
    private ScrollListView lvVideoType;
    private LinearLayout llVideoType;
    private TextView tvVideoType;
    private View viewVideo;

    private ProgressHttpDialog progressHttpDialog;

    /**
     * Dropdown labels; the item click handler maps indices 1 to 4 to classify codes 0 to 3, and
     * index 0 (or any other text) to the empty code.
     */
    private String[] type = {"全部视频", "道路视频", "小区视频", "学校视频", "幼儿园视频"};

    public VideoSurroundActivity() {
        super();
        // Map Y is used as latitude and map X as longitude; http sends them back as mapy and mapx.
        latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_surrond_video);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start = 0;
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_video_back);
        llVideoSearch = findView(R.id.ll_video_search);
        ibMap = findView(R.id.ib_video_map);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
        lvVideos = findView(R.id.lv_video_surround_list);
        lvVideoType = findView(R.id.lv_video_type);
        llVideoType = findView(R.id.ll_video_type);
        cbSpread = findView(R.id.cb_spread);
        tvVideoType = findView(R.id.tv_video_type);
        viewVideo = findView(R.id.view_video_type);
    }

    @Override
    public void initData(Intent intent) {

        /**
         *公共请求参数
         */
        getVideosReq = new GetVideosReq();
        // Empty classify is the unfiltered state, which matches the first dropdown label.
        getVideosReq.setClassify("");

        videoTypeAdapter = new VideoTypeAdapter(activity, type);
        lvVideoType.setAdapter(videoTypeAdapter);


        // Relies on initBoot and initViews having run first, since http uses the progress dialog
        // and the pull-to-refresh view.
        http(false);
    }


    /**
     * pullToRefresh chooses the loading indicator: gesture loads end by completing the pull view's
     * refresh, while first load and filter changes show and hide the blocking dialog instead.
     */
    private void http(final boolean pullToRefresh) {
        getVideosReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getVideosReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getVideosReq.setLimit("20");
        getVideosReq.setStart(start + "");
        getVideosReq.setMapx(latFirstOnly.longitude + "");
        getVideosReq.setMapy(latFirstOnly.latitude + "");

        MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=videoService&method=getVideos", RequestParamsUtil.postCondition(getVideosReq), new HttpHandler() {
            @Override
            public void onStart() {
                if (!pullToRefresh) {
                    progressHttpDialog.visible();
                }
            }

            @Override
            public void onSuccess(String response) {
                // An empty or unparsable response leaves the list and start unchanged, so the next
                // attempt asks for the same page.
                if (isNotEmpty(response)) {
                    GetVideosResp getVideosResp = parseObject(response, GetVideosResp.class);
                    if (getVideosResp != null) {
                        if (getVideos == null) {
                            getVideos = new GetVideosList();
                            getVideos.setGetVideoses(new ArrayList<>());
                        } else if (start == 0) {
                            getVideos.getGetVideoses().clear();
                        }
                        getVideos.getGetVideoses().addAll(getVideosResp.getData());

                        // The offset comes from the list size rather than from adding the limit,
                        // so a short last page of 7 items after 40 sets start to 47.
                        start = getVideos.getGetVideoses().size();
                        // The adapter is built once over the list returned by getGetVideoses;
                        // later loads change that list in place and only notify.
                        if (videoSurroundLvAdapter == null) {
                            videoSurroundLvAdapter = new VideoSurroundLvAdapter(activity, getVideos.getGetVideoses());
                            lvVideos.setAdapter(videoSurroundLvAdapter);
                        } else {
                            videoSurroundLvAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                if (pullToRefresh) {
                    pullToRefreshScrollView.onRefreshComplete();
                } else {
                    progressHttpDialog.gone();
                }

            }
        });
    }

    @Override
    public void initEvents() {

        ibTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        llVideoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VideoSearchNearbyAty.class);
            }
        });

        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_which_one", "map");
                // getVideos is still null here if no load has succeeded yet.
                bundle.putString("intent_extra_response_jsonstring", toJSONString(getVideos));
                startActivity(VideoMapActivity.class, bundle);
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                start = 0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Does not reset start, so the next page is appended.
                http(true);
            }
        });

        cbSpread.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llVideoType.setVisibility(View.VISIBLE);
                } else {
                    llVideoType.setVisibility(View.GONE);
                }
            }
        });

        lvVideoType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvVideoType.setText(type[position]);
                llVideoType.setVisibility(View.GONE);
                // Unchecking also fires the checkbox listener, which hides the panel again.
                cbSpread.setChecked(false);
                if (getText(tvVideoType).equals("道路视频")) {
                    getVideosReq.setClassify("0");
                } else if (getText(tvVideoType).equals("小区视频")) {
                    getVideosReq.setClassify("1");
                } else if (getText(tvVideoType).equals("学校视频")) {
                    getVideosReq.setClassify("2");
                } else if (getText(tvVideoType).equals("幼儿园视频")) {
                    getVideosReq.setClassify("3");
                } else {
                    getVideosReq.setClassify("");
                }
                // Scrolls to the top and resets the offset so the filtered results replace the old
                // ones; this reload shows the dialog.
                pullToRefreshScrollView.scrollTo(0, 0);
                start = 0;
                http(false);
            }
        });
        // Tapping this view closes the dropdown the same way choosing an item does, but leaves the
        // filter unchanged.
        viewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llVideoType.setVisibility(View.GONE);
                cbSpread.setChecked(false);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return VideoSurroundActivity.class;
    }
}
