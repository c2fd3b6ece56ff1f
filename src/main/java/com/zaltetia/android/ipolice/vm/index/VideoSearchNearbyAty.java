/*
 * Searches for videos near the stored map position by keyword and shows the results in a
 * pull-to-refresh list, keeping them in searchVideos for the map button. http checks the keyword
 * and posts a SearchVideoReq carrying the token, uid, keyword, position, start offset and a limit
 * of 50. On success it merges the response into searchVideos, moves start to the list size and
 * refreshes the adapter. The map button serialises searchVideos to JSON and opens VideoMapActivity
 * in "map" mode. A progress dialog or the refresh animation shows while a request runs.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.VideoSurroundLvAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetVideosList;
import com.zaltetia.android.ipolice.http.entity.SearchVideoReq;
import com.zaltetia.android.ipolice.http.entity.SearchVideoResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 搜索附近视频
 *
 */
public class VideoSearchNearbyAty extends BaseActivity{
	private ImageButton ibTitleBack;
	//返回首页
	private ImageButton ibSearch;
	//搜索按钮
	private EditText etSearch;
	//搜索编辑框
	private ImageButton ibMap;
	//切换到地图
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollListView lvVideo;
	private VideoSurroundLvAdapter videoSurroundLvAdapter;
	/**
	 * Holds the accumulated results and is null until the first parsed response; the adapter and
	 * the map button both use this same list.
	 */
	private GetVideosList searchVideos;
	//显示摄像头列表
	private int start;
	//其实位置
	private ProgressHttpDialog progressHttpDialog;
	//直接取地图的位置
	private LatLng latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(),
			MyApplication.getMapEntity().getMapPositionX());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不需要直接setContentView()
		super.onCreate(savedInstanceState,R.layout.activity_surrond_video_search);
	}

	@Override
	public void initBoot() {
		progressHttpDialog=new ProgressHttpDialog(activity);
		start=0;
	}
	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_video_back);
		ibSearch = findView(R.id.ib_video_search);
		etSearch = findView(R.id.et_video_search);
		ibMap = findView(R.id.ib_video_map);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		lvVideo = findView(R.id.lv_video_surround_list);
	}
	@Override
	public void initData(Intent intent) {
	}
	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoSearchNearbyAty.this.finish();
			}
		});
		ibSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				http(false,true);
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId== EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					http(false,true);
					return true;
				}
				return false;
			}
		});
		ibMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "map" mode makes VideoMapActivity put its location marker on the current point,
				// not on a named video.
				if(searchVideos!=null){
					Bundle bundle = new Bundle();
					bundle.putString("intent_extra_which_one", "map");
					bundle.putString("intent_extra_response_jsonstring", toJSONString(searchVideos));
					startActivity(VideoMapActivity.class,bundle);
				}else{
					showToast("请先进行搜索！");
				}
			}
		});
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down searches again without the progress dialog, resetting the offset like
				// the button does.
				http(true, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}
	private void http(final boolean pullToRefresh,boolean initStart){
		// An empty keyword sends no request and ends any running refresh animation.
		if(isEmpty(etSearch.getText())){
			showToast("请输入搜索关键字！");
			pullToRefreshScrollView.onRefreshComplete();
			return;
		}
		// With initStart true, as in every caller here, the offset returns to 0, so the response
		// replaces the list.
		if(initStart){
			start=0;
		}
		SearchVideoReq searchVideoReq=new SearchVideoReq();
		searchVideoReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		searchVideoReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		searchVideoReq.setKeyword(etSearch.getText().toString());
		// Longitude is sent as mapx and latitude as mapy, turned into strings by concatenation.
		searchVideoReq.setMapx(latFirstOnly.longitude+"");
		searchVideoReq.setMapy(latFirstOnly.latitude+"");
		searchVideoReq.setStart(start+"");
		searchVideoReq.setLimit("50");
		MyApplication.getHttpClient().sendPost("https://api.civic-service.example/api/getData?module=videoService&method=searchVideos",
				RequestParamsUtil.postCondition(searchVideoReq), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog shows only for button or keyboard searches; onFinish hides it or ends
				// the refresh animation to match.
				if(!pullToRefresh)	progressHttpDialog.visible();
			}
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if(isNotEmpty(response)){
					SearchVideoResp searchVideoResp=parseObject(response, SearchVideoResp.class);
					if(searchVideoResp!=null){
						// The first response creates the list; a later one with start 0 clears it
						// first. Example: a search returning 50 items sets start to 50, and a new
						// search resets start to 0, clears the list and adds the new items.
						if(searchVideos==null){
							searchVideos=new GetVideosList();
							searchVideos.setGetVideoses(new ArrayList<>());
						}else if(start==0){
							searchVideos.getGetVideoses().clear();
						}
						searchVideos.getGetVideoses().addAll(searchVideoResp.getData());
						start=searchVideos.getGetVideoses().size();
						if (isEmpty(searchVideos.getGetVideoses())){
							showToast("没有搜索结果");
						}
						// The adapter is created once over this same list, so the list must be
						// changed in place for notifyDataSetChanged to show new results.
						if(videoSurroundLvAdapter==null)
							lvVideo.setAdapter(videoSurroundLvAdapter=new VideoSurroundLvAdapter(activity,searchVideos.getGetVideoses()));
						else
							videoSurroundLvAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(pullToRefresh)	pullToRefreshScrollView.onRefreshComplete();
				else progressHttpDialog.gone();
			}
		});

	}
	@Override
	public Class<?> getClazz() {
		return VideoSurroundActivity.class;
	}
}
