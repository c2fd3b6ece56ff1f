/*
 * Shows a map of nearby users around the position held in the application's map entity, with one
 * marker for the user and one per nearby person. During view setup the map gets its listeners and
 * zoom, then a POST fetches up to 50 nearby people, and each result is posted to the UI handler as
 * a marker. That same list later fills the info window and picks the user whose detail page opens
 * on a tap, matched by comparing the marker's position with each person's coordinates. A reverse
 * geocode of the user's position recenters the camera and starts a timer that keeps pulling the
 * user's marker back to that position.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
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
import com.zaltetia.android.ipolice.entity.GetNearPerson;
import com.zaltetia.android.ipolice.http.entity.DelLocationReq;
import com.zaltetia.android.ipolice.http.entity.GetNearPersonReq;
import com.zaltetia.android.ipolice.http.entity.GetNearPersonResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.AMapUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.my.UserDetailActivity;
import com.zaltetia.android.ipolice.widget.PopWindowBottom;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发现功能——周边的人
 */
public class DiscoverPeopleAty extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
	private MapView mapView;
	private AMap aMap;
	private Timer timer;
	private MarkerOptions markerOption;
	private BitmapDescriptor[] markerIcon;
	private ProgressHttpDialog progressHttpDialog;

	/************************* 界面控件区 **************************/
	private ImageButton ibBack;
	private ImageButton btnMenu;
	private TextView tvTitle;
	private GeocodeSearch geocoderSearch;
	/**
	 * Read once when the activity is built, with mapPositionY as latitude and mapPositionX as
	 * longitude; latFirstOnly holds the same point as a map LatLng.
	 */
	private LatLonPoint locationMe = new LatLonPoint(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
	// 自己当前位置的坐标

	private LatLng latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
	/**
	 * Assigned each time addMarkersToMap runs, and moved by the timer started in
	 * onRegeocodeSearched.
	 */
	private Marker regeoMarker;// 当前位置

	/**
	 * Parallel to getNearPerson by index, and rebuilt from it on each successful response.
	 */
	private List<LatLng> latLngList;

	/**
	 * mapView is only assigned in initViews, so that must have run before mapView.onCreate
	 * receives the saved state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 加载了界面接着加载地图
		super.onCreate(savedInstanceState, R.layout.activity_discover_nearby_people);
		// 必须要写
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
		start = 0;
	}

	/**
	 * Stays null until the first successful response; render and onInfoWindowClick both check for
	 * that.
	 */
	private List<GetNearPerson> getNearPerson;

	@Override
	public void initViews() {
		ibGeoCoding = findView(R.id.ib_geo_coding);
		ibBack = findView(R.id.ib_other_title_back);
		btnMenu = findView(R.id.ib_geo_btn_menu);// 菜单栏
		tvTitle = findView(R.id.tv_other_title_title);
		mapView = findView(R.id.map);
		// The null check keeps the map listeners and the nearby-people request to one run per
		// activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		// 逆地址获取
		geocoderSearch = new GeocodeSearch(this);
		// The listener is registered before getMarker below, so the asynchronous result reaches
		// onRegeocodeSearched.
		geocoderSearch.setOnGeocodeSearchListener(this); // 注册监听 逆地址解析

		getMarker(locationMe);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setOnMapLoadedListener(this);
		// 地图加载的监听事件
		aMap.setOnMarkerClickListener(this);
		// 地图上Marker被点击之后做出相应的响应动作
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		// 自定义infowindow
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(this);
		addMarkersToMap();// 往地图上添
	}

	/**
	 * 项地图中添加marker
	 */
	private void addMarkersToMap() {
		GetNearPersonReq getNearPersonReq = new GetNearPersonReq();
		getNearPersonReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getNearPersonReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		// The longitude goes out as mapx and the latitude as mapy, both turned into strings by
		// concatenation.
		getNearPersonReq.setMapx(latFirstOnly.longitude + "");
		getNearPersonReq.setMapy(latFirstOnly.latitude + "");
		getNearPersonReq.setLocation(MyApplication.getMapEntity().getName());
		// The request asks for the first page only, from index 0 with at most 50 people.
		getNearPersonReq.setStart("0");
		getNearPersonReq.setLimit("50");
		MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=UCenter&method=getNearPerson", RequestParamsUtil.postCondition(getNearPersonReq), new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				progressHttpDialog.visible();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// If parsing gives null, no markers are drawn, but onFinish still hides the
				// dialog.
				GetNearPersonResp getNearPersonResp = parseObject(result, GetNearPersonResp.class);
				if (getNearPersonResp != null) {

					getNearPerson = new ArrayList<>();
					getNearPerson.addAll(getNearPersonResp.getData());

					latLngList = new ArrayList<LatLng>();
					for (int j = 0; j < getNearPerson.size(); j++) {
						latLngList.add(new LatLng(getNearPerson.get(j).getMapy(), getNearPerson.get(j).getMapx()));
					}
					// Each marker is added through handler.post, so it runs on the thread that
					// created the activity's Handler. The person's nickname becomes the title and
					// the username the snippet.
					for (int i = 0; i < getNearPerson.size(); i++) {
						final int position = i;
						handler.post(new Runnable() {
							@Override
							public void run() {
								aMap.addMarker(new MarkerOptions().position(latLngList.get(position))
										.icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_marker_people)).title(getNearPerson.get(position).getNickname())
										.snippet(getNearPerson.get(position).getUsername()).draggable(true));
							}
						});
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressHttpDialog.gone();// 不论什么操作都进行该操作
			}
		});

		// This local shadows the field but comes from the same MapView. The user's own marker is
		// added whether or not the request succeeds, and it is anchored at its center.
		AMap aMap = mapView.getMap();
		if (locationMe != null) {
			// 自己位置的标注，可随手指拖动
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
					.position(latFirstOnly).draggable(true));
		} else {
			regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}

	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("附近的人");
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only menu position 0 is handled, and it deletes the stored location.
				PopWindowBottom popWindowBottom = new PopWindowBottom(activity, "6");
				popWindowBottom.setPopWindowBottom(new PopWindowBottom.PopWindowCallBack() {
					@Override
					public void setCallBack(int position) {
						if (position == 0) {
							deleteLocation();
						}
					}
				}).showView(btnMenu);

			}
		});

		ibGeoCoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Geocodes the same stored position again, which recenters the camera and restarts
				// the marker timer.
				getMarker(locationMe);
			}
		});
	}

	/**
	 * 删除定位
	 */
	private void deleteLocation() {
		DelLocationReq delLocationReq = new DelLocationReq();
		delLocationReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		delLocationReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		// On success the screen simply closes.
		MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=UCenter&method=delLocation", RequestParamsUtil.postCondition(delLocationReq), new HttpHandler() {
			@Override
			public void onStart() {
				progressHttpDialog.visible();
			}

			@Override
			public void onSuccess(String result) {
				finish();
			}

			@Override
			public void onFailure(int errorNo, String strMsg, Throwable t) {
				// Only the failure path hides the dialog here, and the user is asked to retry.
				progressHttpDialog.gone();
				showToast("请求失败请重试");
			}
		});
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity, which
	 * is the main thread.
	 */
	private Handler handler = new Handler();
	private ImageButton ibGeoCoding;
	private int start;

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is given each lifecycle event so the map can pause, resume, save and release
		// its state together with the activity.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Cancelling here stops the timer from posting marker moves after the map is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		marker.showInfoWindow();// 显示该marker的infowindow
		// Returning false leaves the map's default marker-click handling in place after the info
		// window is shown.
		return false;
	}

	public void getMarker(LatLonPoint latLonPoint) {
		// 门址解析参数query,参数表示一个Latlng(经纬度),第二个参数表示范围多少米,第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The camera only moves when rCode is 0 and the result carries a formatted address.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(locationMe), 15));

				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// 更新标注必须在界面线程中做，所以通过Handler处理
						if (regeoMarker != null) {
							regeoMarker.setPosition(AMapUtil.convertToLatLng(locationMe));
						}
					}
				};
				// Any earlier timer is cancelled first, so only one timer moves the marker at a
				// time.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// The first run is after 1 s and then every 5 s, until another geocoding result or
				// onDestroy cancels the timer. Each run moves regeoMarker back to locationMe, so a
				// drag lasts at most about 5 s.
				timer.schedule(new TimerTask() {
					int i = 10;

					@Override
					public void run() {
						Message message = new Message();
						message.what = i--;
						handler.sendMessage(message);
					}
				}, 1000, 5000);

			}
		}

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// getInfoWindow and getInfoContents both inflate the same layout and fill it through
		// render.
		View infoWindow = getLayoutInflater().inflate(R.layout.info_window_peo, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * infowindow窗口内容
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(R.layout.info_window_peo, null);
		render(marker, infoContent);
		return infoContent;
	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		// 附近的人尚未加载成功
		if (getNearPerson == null) {
			return;
		}
		for (int i = 0; i < getNearPerson.size(); i++) {
			// The match uses exact LatLng equality with each person's coordinates. The user's own
			// marker matches no one, so its window keeps the layout defaults. If two people share
			// a point, the later one's data overwrites the earlier one's.
			if (marker.getPosition().equals(new LatLng(getNearPerson.get(i).getMapy(), getNearPerson.get(i).getMapx()))) {
				TextView tvPeopleName = view.findViewById(R.id.tv_peo_name);
				TextView tvPeopleDistance = view.findViewById(R.id.tv_peo_distance);

				SelectableRoundedImageView ivPeopleAvatar = view.findViewById(R.id.iv_people_img);
				tvPeopleName.setText(getNearPerson.get(i).getNickname());
				int distance = getNearPerson.get(i).getDistance();
				// 850 shows as "850m", 12340 shows as 12.34 with the "####.00" pattern, giving
				// "12.34km", and 2500000 gives 2500 after integer division, which is over 1000, so
				// the text reads over one thousand km.
				if (distance <= 999) {
					tvPeopleDistance.setText(distance + "m");
				} else if (distance <= 999999) {
					DecimalFormat decimalFormat = new DecimalFormat("####.00");
					tvPeopleDistance.setText(decimalFormat.format(distance / 1000.0) + "km");
				} else if (distance / 1000 > 1000) {
					tvPeopleDistance.setText("大于1千" + "km");
				}

				// The avatar URL is built for a 40 by 40 image and loaded with the shared default
				// display options.
				imageLoader.displayImage(ImageOptions.buildUrl(getNearPerson.get(i).getAvatar(), 40, 40), ivPeopleAvatar, ImageOptions.getDefaultOptions());
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		String uId = null;
		// The scan runs to the end of the list, so the last matching person's uid wins. With no
		// match, as for the user's own marker, uId stays null and is still passed to the detail
		// screen.
		for (int i = 0; getNearPerson != null && i < getNearPerson.size(); i++) {
			if (marker.getPosition().equals(new LatLng(getNearPerson.get(i).getMapy(), getNearPerson.get(i).getMapx()))) {
				uId = getNearPerson.get(i).getUid();
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("intent_extra_curru_id", uId);
		startActivity(UserDetailActivity.class, bundle);
	}

	@Override
	public Class<?> getClazz() {
		return DiscoverPeopleAty.class;
	}

}
