/*
 * Shows camera points from a JSON video list, passed in the intent extras, as markers on an AMap,
 * plus one location marker placed on the selected video or on the current map point. initViews
 * gets the map, and setUpMap configures it and calls addMarkersToMap to parse the extras and place
 * the markers. initData then starts a reverse geocode of the current point. Its callback centres
 * the camera and starts a Timer that keeps moving the location marker back to the current point.
 * Info windows and info-window clicks find their video by matching the marker's position against
 * data, and a click opens VideoActivity, asking first when not on Wi-Fi.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetVideos;
import com.zaltetia.android.ipolice.entity.GetVideosList;
import com.zaltetia.android.ipolice.utils.AMapUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监控视频地图
 *
 */

public class VideoMapActivity extends BaseActivity
		implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener,AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener{
	private ImageButton ibTitleBack;
	//返回按钮
	private TextView tvTitle;
	//标题
	private ImageButton ibGeoCoding;
	/**
	 * Target for the location marker and the camera. It is set to the video whose name matches the
	 * passed name, or to the current point. In item mode it stays null if no name matches.
	 */
	private LatLonPoint latItemMarker;
	//传过来的点
	private LatLonPoint latStillUpdate=new LatLonPoint(MyApplication.getMapEntity().getMapPositionY(),
			MyApplication.getMapEntity().getMapPositionX());
	//当前的点
	private LatLng latFirstOnly=new LatLng(MyApplication.getMapEntity().getMapPositionY(),
			MyApplication.getMapEntity().getMapPositionX());
	//当前的点
	private List<LatLng> latLngList;
	//批量绘制点的集合
	private GeocodeSearch geocoderSearch;
	private MapView mapView;
	private AMap aMap;
	private String videoName;
	/**
	 * Videos parsed from the extras; render and onInfoWindowClick search it by position, and it is
	 * null when nothing was passed.
	 */
	private List<GetVideos> data;
	//数据
	private Marker regeoMarker;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private Handler handler=new Handler();
	private BitmapDescriptor[] markerIcon;
	/**
	 * Drives the periodic marker move; it is replaced on each successful reverse geocode and
	 * cancelled in onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_video_map);
		// mapView must be non-null here and is only assigned in initViews, so initViews has to run
		// inside super.onCreate.
		mapView.onCreate(savedInstanceState);
	}
	@Override
	public void initBoot() {
	}
	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		ibGeoCoding = findView(R.id.ib_geo_coding);
		mapView= findView(R.id.map);
		// The null check means setUpMap, and therefore the marker adding, runs at most once per
		// instance.
		if (aMap == null) {
			aMap =mapView.getMap();
			setUpMap();
		}
		// The geocoder must exist before initData calls getMarker, which uses it.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
    }
	private void setUpMap() {
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 缩放等级 生成地图时候地图的比例放大或者缩小
		//绑定 Marker 被点击事件
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(this);
		addMarkersToMap();// 往地图上添加marker
	}
	private void addMarkersToMap() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// "item" means a single video was chosen and its name is matched below; any other
			// value centres on the current point with no name to match.
			if(bundle.getString("intent_extra_which_one").equals("item")){
				videoName=bundle.getString("intent_extra_video_name");
			}else{
				latItemMarker=latStillUpdate;
				videoName="";
			}
			GetVideosList getVideosList=parseObject(bundle.getString("intent_extra_response_jsonstring"), GetVideosList.class);
			if(getVideosList!=null){
				data=getVideosList.getGetVideoses();
				if(data!=null){
					latLngList=new ArrayList<>();
					// mapy is used as latitude and mapx as longitude, in the same order everywhere
					// a video point is built.
					for(int j=0;j<data.size();j++){
						latLngList.add(new LatLng(data.get(j).getMapy(),data.get(j).getMapx()));
					}
					for(int i=0;i<data.size();i++){
						final int position=i;
						// Video markers are posted, so they are added on a later pass of the main
						// loop, after the location marker below; data and latLngList must not
						// change before these run. Title and snippet are stored for render to read
						// back.
						handler.post(new Runnable() {
							@Override
							public void run() {
								aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
										.position(latLngList.get(position))
										.icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_marker_video))
										.title(data.get(position).getName())
										.snippet(data.get(position).getLocation())
										.draggable(true));
							}
						});
						// Example: in item mode with name "A" and data [B, A], the loop ends with
						// latItemMarker at A's point; with duplicate names, the last match wins.
						if(videoName!=null){
							if(data.get(i).getName().equals(videoName)){
								latItemMarker=new LatLonPoint(data.get(i).getMapy(),data.get(i).getMapx());
							}
						}else{
							latItemMarker=latStillUpdate;
						}
					}
				}
			}
		}
		final AMap map = mapView.getMap();
		if(latItemMarker!=null){
			regeoMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.fromResource(R.mipmap.location_marker))
					.position(new LatLng(latItemMarker.getLatitude(),
							latItemMarker.getLongitude())).draggable(true));
		}else{
			// With no known point, a default red marker is added without a position being set.
			regeoMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}
	}
	@Override
	public void initData(Intent intent) {
		tvTitle.setText("视频地图");
		// The geocode result is only used as a gate: on success the callback centres the camera
		// and starts the timer.
		getMarker(latStillUpdate);
	}
	public void getMarker(LatLonPoint latLonPoint) {
		// The query uses a radius of 200 with AMap coordinates and runs asynchronously, reporting
		// to onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}
	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoMapActivity.this.finish();
			}
		});
		ibGeoCoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-centring sets the camera target to the current point before searching again.
				latItemMarker=latStillUpdate;
				getMarker(latStillUpdate);
			}
		});
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		//点击任何marker一律只有弹出窗口
		marker.showInfoWindow();
		// Returning false leaves the click unconsumed, so the map's own default handling also
		// runs.
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Cancelling stops the timer thread from sending more marker moves after the map is
		// destroyed.
		if (timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 with a formatted address moves the camera and starts the timer; any other
		// outcome changes nothing.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// Centres on latItemMarker, which is the selected video or the current point (also
				// when no video matched), at the same zoom 15 as setUpMap.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(latItemMarker != null ? latItemMarker : latStillUpdate), 15));
				// TimerTask runs on the Timer's own thread, so the marker move is sent through
				// this Handler, which is bound to the looper of the thread running this callback.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (regeoMarker != null) {
							regeoMarker.setPosition(AMapUtil
									.convertToLatLng(latStillUpdate));
						}
					}
				};
				// First tick after 1 s, then every 5 s until onDestroy or the next search cancels it.
				if (timer != null) {
					// Cancelling the previous timer keeps a single timer running when the search
					// is repeated with the re-centre button.
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new TimerTask() {
					int count = 10;

					@Override
					public void run() {
						Message msg = new Message();
						msg.what = count--;
						handler.sendMessage(msg);
					}
				}, 1000, 5000);
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}
	//判断是不是wifi连接
	private static boolean isWifi(Context mContext) {
		// Returns true only when an active network exists and its type is Wi-Fi; no connection
		// gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(CONNECTIVITY_SERVICE );
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
	//以下三个方法均为实现高德地图的弹出窗口 可进行自定义
	@Override
	public View getInfoWindow(Marker marker) {
		// getInfoWindow and getInfoContents inflate the same layout and fill it the same way
		// through render.
		View view ;
		//绑定视频点对话框布局
		view=getLayoutInflater().inflate(R.layout.activity_index_sur_map,null);
		render(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View view=getLayoutInflater().inflate(R.layout.activity_index_sur_map,null);
		render(marker,view);
		return view;
	}
	//通过marker匹配data中的经纬度,每个用户区分都显示不同的内容
	public void render(Marker marker,View view){
		// Matching uses exact LatLng equality, so the location marker gets a video's window only
		// when it sits on that video's point, as in item mode. With no match, the layout is
		// returned unfilled.
		for(int i=0;data!=null&&i<data.size();i++){
			if(marker.getPosition().equals(new LatLng(data.get(i).getMapy(),data.get(i).getMapx()))){
				//浮窗控件
				ImageView ivVideo= view.findViewById(R.id.iv_near_video);
				TextView tvVideoName=view.findViewById(R.id.tv_near_video_name);
				TextView tvVideoLocation=view.findViewById(R.id.tv_near_video_location);
				//显示缩略图
				imageLoader.displayImage(ImageOptions.buildUrl(data.get(i).getThumbnail(),40,40), ivVideo,ImageOptions.getDefaultOptions());
				//显示名称
				tvVideoName.setText(marker.getTitle());
				//显示位置
				tvVideoLocation.setText(marker.getSnippet());
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Each video whose point equals the marker's position is handled. A video with an empty
		// uri shows a toast and stops the loop.
		for(int i=0;data!=null&&i<data.size();i++){
			if(marker.getPosition().equals(new LatLng(data.get(i).getMapy(),data.get(i).getMapx()))){
				if (isEmpty(data.get(i).getUri())){
					showToast("没有视频~");
					return;
				}
				final Bundle bundle=new Bundle();
				// VideoActivity receives only the video id.
				bundle.putString("intent_extra_video_id", data.get(i).getVid());
				if (isWifi(activity)) {
					startActivity(VideoActivity.class, bundle);
				}else{
					final CommonDialog commonDialog=new CommonDialog(activity);
					commonDialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_CONTINUE).setDialogCallBack(new CommonDialog.DialogInterface() {
						@Override
						public void doOk() {
							commonDialog.dismiss();
							// On confirming, this map is finished before VideoActivity is started,
							// so going back does not return here.
							finish();
							startActivity(VideoActivity.class,bundle);
						}
					}).show();
				}
			}
		}
	}
	@Override
	public Class<?> getClazz() {
		return VideoMapActivity.class;
	}
}
