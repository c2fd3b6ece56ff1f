/*
 * Shows a map of nearby videos. On setup it fetches up to 200 videos around the stored map
 * position from the video service, drops a marker for each, and places a location marker at that
 * position. Reverse geocoding of the same position runs from initViews and again from the locate
 * button. On success it recenters the camera and starts a timer that keeps resetting the location
 * marker to that position. Tapping a marker shows an info window filled by matching the marker's
 * coordinates against the fetched videos, and tapping that window opens the player, asking first
 * when the device is not on Wi-Fi.
 */
package com.zaltetia.android.ipolice.vm.discover;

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
import com.zaltetia.android.ipolice.http.entity.GetVideosReq;
import com.zaltetia.android.ipolice.http.entity.GetVideosResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.AMapUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.VideoActivity;
import com.zaltetia.android.ipolice.vm.index.VideoSearchNearbyAty;
import com.zaltetia.android.ipolice.vm.index.VideoSurroundActivity;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 标题：周边视频 </br> 描述：周边视频 </br>
 */
public class DiscoverVideoAty extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener{
	
	private ProgressHttpDialog progressHttpDialog;
	
	private ImageButton ibBack;
	private ImageButton ibSearch;
	
	private TextView tvSearch;
	
	private ImageButton ibVideoList;
	
	private MapView mapView;
	private AMap aMap;
	
	private Marker regeoMarker;
	private GeocodeSearch geocoderSearch;
	/**
	 * Read once from the app's map entity when the activity is built; Y is passed as latitude and
	 * X as longitude, the same way video coordinates are read.
	 */
	private LatLonPoint locationMe = new LatLonPoint(MyApplication.getMapEntity().getMapPositionY(),MyApplication.getMapEntity().getMapPositionX());
	private ImageButton ibGeoCoding;
	
	/**
	 * Holds the video coordinates in the same order as videos, so index i in one matches index i
	 * in the other when the marker runnables run.
	 */
	private List<LatLng> latLngList;
	/**
	 * Accumulates every page received; it is created on the first usable reply.
	 */
	private GetVideosList getVideoses;
	private List<GetVideos> videos;
	
	private BitmapDescriptor[] markerIcon;
	
	/**
	 * Same coordinates as locationMe, but as a map LatLng; it centers the video query and
	 * positions the location marker.
	 */
	private LatLng latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Offset sent with the video request; initBoot resets it to 0, and each reply then sets it to
	 * the number of videos held.
	 */
	private int start;
	/**
	 * Created with the activity on the main thread; each marker addition is posted to it.
	 */
	private Handler handler = new Handler();
	/**
	 * At most one live timer: each reverse-geocode success cancels the old one before scheduling a
	 * new one, and onDestroy cancels the last.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_discover_nearby_video);
        // mapView is assigned in initViews, so this call needs the base onCreate to have run
        // initViews already; MapView must receive onCreate with the saved state.
        mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
		start = 0;
	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_video_back);
		ibSearch = findView(R.id.ib_video_search);
		tvSearch = findView(R.id.tv_video_search);
		ibVideoList = findView(R.id.ib_video_list);
		mapView = findView(R.id.map);
		// The map is fetched and configured only on the first initViews.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		ibGeoCoding = findView(R.id.ib_geo_coding);
		
		// Starts the first reverse geocode of the stored position; its result arrives in
		// onRegeocodeSearched.
		getMarker(locationMe);
		
	}
	
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //reg the click listener
        aMap.setOnMarkerClickListener(this);// 对marker添加点击监听器
        aMap.setInfoWindowAdapter(this);// 对amap添加显示infowindow监听时间
        aMap.setOnInfoWindowClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 设置默认焦距
        addMarkersToMap();// 往地图上添加marker
    }
 
 
    /**
     * 在地图上添加marker
     */
	private void addMarkersToMap() {
		
		GetVideosReq getVideosReq = new GetVideosReq();
		getVideosReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getVideosReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		// Asks for at most 200 videos beginning at offset start; mapx carries the longitude and
		// mapy the latitude of the query centre.
		getVideosReq.setLimit("200");
		getVideosReq.setStart(start + "");
		getVideosReq.setMapx(latFirstOnly.longitude	+ "");
		getVideosReq.setMapy(latFirstOnly.latitude + "");
		
		MyApplication.getHttpClient().sendPost("https://api.videomap.example/api/getData?module=videoService&method=getVideos", RequestParamsUtil.postCondition(getVideosReq), new HttpHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				progressHttpDialog.visible();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (isNotEmpty(content)) {
					GetVideosResp getVideosResp = parseObject(content, GetVideosResp.class);
					if (getVideosResp != null) {
						// The list is created lazily on the first usable reply and appended to
						// afterwards, so videos holds every video received so far.
						if (getVideoses == null) {
							getVideoses = new GetVideosList();
							getVideoses.setGetVideoses(new ArrayList<GetVideos>());
						}
						
						getVideoses.getGetVideoses().addAll(getVideosResp.getData());
						// Example: a first reply of 50 videos sets start to 50, so a request sent
						// with this offset skips the 50 already held.
						start = getVideoses.getGetVideoses().size();
						videos = getVideoses.getGetVideoses();
						markerIcon = new BitmapDescriptor[videos.size()];
						
						if (videos != null) {
			                // Rebuilt from the whole accumulated list, using mapy as latitude and
			                // mapx as longitude.
			                latLngList = new ArrayList<LatLng>();
							for (int i = 0; i < videos.size(); i++) {
								latLngList.add(new LatLng(videos.get(i).getMapy(), videos.get(i).getMapx()));
							}
							for (int i = 0; i < videos.size(); i++) {
								// Each runnable needs its own final copy of the index. Adding is
								// posted to the main-thread handler, so the map is touched on the
								// UI thread whichever thread delivers onSuccess.
								final int position = i;
								handler.post(new Runnable() {
									@Override
									public void run() {
										// Title and snippet carry the video's name and location,
										// which render later copies into the info window.
										aMap.addMarker(new MarkerOptions()
				                                .anchor(0.5f,0.5f)
				                                .position(latLngList.get(position))
				                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_marker_video)).title(videos.get(position).getName()).snippet(videos.get(position).getLocation())
				                                .draggable(true));
									}
								});
							}
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the progress dialog shown in onStart.
				progressHttpDialog.gone();
			}
		});
		
        
        // Runs right after the request is sent, not after its reply, so the location marker
        // appears before any video marker.
        final AMap aMapD = mapView.getMap();
        if(locationMe != null){
        	regeoMarker = aMapD.addMarker(new MarkerOptions()
            .anchor(0.5f,0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
            .position(latFirstOnly)
            .draggable(true));
        }else{
        	regeoMarker = aMapD.addMarker(new MarkerOptions()
            .anchor(0.5f,0.5f)
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }
	
	@Override
	public void initData(Intent intent) {

	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(VideoSearchNearbyAty.class);
			}
		});
		
		ibVideoList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(VideoSurroundActivity.class);
			}
		});
		
		ibGeoCoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-running the reverse geocode recenters the camera and restarts the marker
				// timer when it succeeds.
				getMarker(locationMe);
			}
		});
	}
	
	/**
	 * 发起逆地理编码
	 */
	public void getMarker(LatLonPoint latLonPoint) {
		// Searches within 200 metres of the point in AMap coordinates; the call returns at once
		// and the result comes to onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		
        marker.showInfoWindow();
 
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs after the info window is shown.
        return false;
	}
	
    /**
     * 判断是否是wifi连接
     */
	private static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and it is Wi-Fi; with no active network the
        // result is false, so the caller asks before playing.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 0 with a formatted address proceeds; other codes and empty results
		// change nothing.
		if (rCode == 0) {
			
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
					// The camera moves to locationMe, not to the geocoded address; the address
					// only gates this step.
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(locationMe), 15f));
					
					// Bound to the looper of the thread running this callback, so the marker is
					// moved there rather than on the timer thread.
					final Handler handler = new Handler(){
			            @Override
			            public void handleMessage(Message msg) {
			              super.handleMessage(msg);
			              if (regeoMarker != null) {
			            	  regeoMarker.setPosition(AMapUtil.convertToLatLng(locationMe));
			              }
			            }
			          };
					// Cancelling first keeps repeated locate taps from stacking timers.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					// The first tick comes after 1 second, then one every 5 seconds, and each
					// resets regeoMarker to locationMe; handleMessage ignores msg.what.
					timer.schedule(new TimerTask() {
			            int i = 10;

			            @Override
			            public void run() {
			              Message msg = new Message();
			              msg.what = i--;
			              handler.sendMessage(msg);
			            }
			          }, 1000, 5000);
					
			}
		}
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs each of these lifecycle calls forwarded to manage its rendering and
		// resources.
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
		// Stops the repeating timer so it no longer posts marker updates once the activity is
		// destroyed.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning a non-null view here supplies the whole info window; render fills it for this
		// marker.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.activity_index_sur_map, null);
		render(marker, infoWindow);
		return infoWindow;
	}
	
	
    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.activity_index_sur_map,
                null);
        render(marker, view);
        return view;
    }
 
 
    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {
    	// Markers hold no link to their video, so the match is by exact coordinates; if several
    	// videos share a position, each is written in turn and the last one wins. The thumbnail is
    	// requested at 40 by 40, while the name and location come from the marker's title and
    	// snippet.
    	for (int i = 0; videos != null && i < videos.size(); i++) {
    		if (marker.getPosition().equals(new LatLng(videos.get(i).getMapy(), videos.get(i).getMapx()))) {
    	        ImageView ivVideo = view.findViewById(R.id.iv_near_video);
    	        TextView tvVideoName = view.findViewById(R.id.tv_near_video_name);
    	        TextView tvVideoLocation = view.findViewById(R.id.tv_near_video_location);
    	        imageLoader.displayImage(ImageOptions.buildUrl(videos.get(i).getThumbnail(), 40, 40), ivVideo, ImageOptions.getDefaultOptions());
    	        tvVideoName.setText(marker.getTitle());
    	        tvVideoLocation.setText(marker.getSnippet());
    		}
    	}
    }

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Uses the same coordinate matching as render. A matched video with an empty uri stops
		// here with a toast; otherwise its vid goes to the player under intent_extra_video_id.
		for (int i = 0; videos != null && i < videos.size(); i++) {
    		if (marker.getPosition().equals(new LatLng(videos.get(i).getMapy(), videos.get(i).getMapx()))) {
    			if (isEmpty(videos.get(i).getUri())) {
    				showToast("没有视频~");
    				return;
    			}
    	        final Bundle bundle = new Bundle();
    	        bundle.putString("intent_extra_video_id", videos.get(i).getVid());
    	        // On Wi-Fi the player opens at once; otherwise a confirm dialog must be accepted,
    	        // and then this screen closes and the player opens.
    	        if (isWifi(activity)) {
                    startActivity(VideoActivity.class, bundle);
    	        } else {
    	            final CommonDialog commonDialog = new CommonDialog(activity);
    	            commonDialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_CONTINUE).setDialogCallBack(new CommonDialog.DialogInterface() {
						@Override
						public void doOk() {
                            commonDialog.dismiss();
                            finish();
                            startActivity(VideoActivity.class, bundle);
						}
					}).show();
    	        }
    		}
    	}
	}

	@Override
	public Class<?> getClazz() {
		return DiscoverVideoAty.class;
	}
	
}
