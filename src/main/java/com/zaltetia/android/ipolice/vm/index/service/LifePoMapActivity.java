/*
 * Shows where a set of tagged devices are on an AMap 2D map and keeps their markers current. The
 * device list arrives as JSON in the launching intent's extras. Its ids go out in a location
 * request, and each reply redraws one marker per location plus a marker for the stored own
 * position; on the first load the camera is centred on the chosen device. A Timer repeats the
 * request every five seconds through a Handler without moving the camera, and onDestroy cancels
 * it. Info windows match a marker's position to a location and that location's device id to the
 * device list, and tapping one opens the track screen for that device.
 */
package com.zaltetia.android.ipolice.vm.index.service;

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
import com.amap.api.services.geocoder.GeocodeSearch;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetDevices;
import com.zaltetia.android.ipolice.entity.GetDevicesList;
import com.zaltetia.android.ipolice.entity.GetLocation;
import com.zaltetia.android.ipolice.entity.GetLocationList;
import com.zaltetia.android.ipolice.http.entity.GetLocationReq;
import com.zaltetia.android.ipolice.http.entity.GetLocationResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.AMapUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LifePoMapActivity extends BaseActivity implements
		AMap.OnMarkerClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

	private MapView mapView;
	private AMap aMap;
	private Marker regeoMarker;
	private List<GetLocation> dataLocation;
	private List<GetDevices> dataDevicesList;
	private LatLonPoint latItemMarker;
	/**
	 * Own position from the application's map entity, with Y as latitude and X as longitude, the
	 * same order used for device locations below. It is read once when the activity is
	 * constructed, and later refreshes reuse this value.
	 */
	private LatLonPoint latStillUpdate = new LatLonPoint(
			MyApplication.getMapEntity().getMapPositionY(),
			MyApplication.getMapEntity().getMapPositionX());
	private BitmapDescriptor[] markerIcon;
	private List<LatLng> latLngList;
	private ImageButton ibBack;
	private TextView tvTitleName;
	private GeocodeSearch geocoderSearch;
	private ImageButton ibGeoCoding;
	private GetLocationList getLocationList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String devId;
	private GetDevicesList getDevicesList;
	private List<String> devids;
	private List<String> devName;
	private Timer timer;
	private Bundle bundle;
	/**
	 * Links each drawn device marker to its device id so an info-window tap can find the device.
	 * The own-location marker is never put here.
	 */
	private Map<Marker, String> markerDevids = new HashMap<>();
	/**
	 * Handler on the activity's thread, used to queue marker creation from the HTTP callback.
	 */
	private Handler handler = new Handler();
	private boolean moveMarker = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_video_map);

		// mapView is assigned only in initViews, so this call depends on the base onCreate having
		// already run initViews.
		mapView.onCreate(savedInstanceState);
	}
	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_other_title_back);
		tvTitleName = findView(R.id.tv_other_title_title);
		ibGeoCoding = findView(R.id.ib_geo_coding);
		mapView = findView(R.id.map);
		// Ensures map setup and the first request happen only once per map instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(this);
		addMarkerToMap();
	}

	private void addMarkerToMap() {
		bundle = this.getIntent().getExtras();
		devids = new ArrayList<>();
		devName = new ArrayList<>();
		if (bundle != null) {
			// The "item" case focuses on one device id from the extras. Any other value focuses
			// the own position and uses an empty id, which matches no location, so latItemMarker
			// keeps that position.
			if (bundle.getString("intent_extra_which_one").equals("item")) {
				devId = bundle.getString("intent_extra_rfid_devid");
			} else {
				latItemMarker = latStillUpdate;
				devId = "";
			}
			getDevicesList = parseObject(bundle.getString("intent_extra_response_jsonstring"), GetDevicesList.class);
			dataDevicesList = getDevicesList.getGetDevicesList();
			// devids and devName are filled in the same order as dataDevicesList, which render
			// relies on. Without extras both lists stay empty and devId stays null.
			for (int i = 0; i < dataDevicesList.size(); i++) {
				devids.add(dataDevicesList.get(i).getDevid());
				devName.add(dataDevicesList.get(i).getName());
			}
		}
		// The first request passes true so its reply centres the camera.
		http(devids, true);
	}

	private void http(List<String> devids, final boolean move) {
		GetLocationReq getLocationReq = new GetLocationReq();
		getLocationReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getLocationReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getLocationReq.setDevids(devids);
		MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=rfidService&method=getLocation", RequestParamsUtil.postCondition(getLocationReq), new HttpHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				GetLocationResp resp = parseObject(response, GetLocationResp.class);
				getLocationList = new GetLocationList();
				getLocationList.setGetLocationList(resp.getData());
				dataLocation = getLocationList.getGetLocationList();
				markerIcon = new BitmapDescriptor[getSize(dataLocation)];
				if (dataLocation != null) {
					// Clearing removes every marker, including the previous own-location marker,
					// so each reply redraws the whole set.
					aMap.clear();
					latLngList = new ArrayList<>();
					for (int j = 0; j < dataLocation.size(); j++) {
						latLngList.add(new LatLng(dataLocation.get(j).getMapy(), dataLocation.get(j).getMapx()));
					}
					// When a location's device id equals devId, its coordinates become the camera
					// target; otherwise the target is left as it was. A null devId resets the
					// target to the own position.
					for (int i = 0; i < dataLocation.size(); i++) {
						if (devId != null) {
							if (dataLocation.get(i).getDevid().equals(devId)) {
								latItemMarker = new LatLonPoint(dataLocation.get(i).getMapy(), dataLocation.get(i).getMapx());
							}
						} else {
							latItemMarker = latStillUpdate;
						}

						final int position = i;
						// Markers are added in posted tasks, so they appear after this callback
						// returns. i is copied to a final local so each runnable keeps its own
						// index.
						handler.post(new Runnable() {

							@Override
							public void run() {
								MarkerOptions markerOptions = new MarkerOptions()
										.anchor(0.5f, 0.5f)
										.position(latLngList.get(position))
										.icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_marker_life))
										.title(dataLocation.get(position).getDevid())
										.snippet(dataLocation.get(position).getLocation())
										.draggable(true);
								Marker marker = aMap.addMarker(markerOptions);
								markerDevids.put(marker, dataLocation.get(position).getDevid());
							}
						});
					}
				}

				AMap mapInstance = mapView.getMap();
				// Own-location marker at the stored position, or a plain red marker with no
				// position set when there is none.
				if (latStillUpdate != null) {
					regeoMarker = mapInstance
							.addMarker(new MarkerOptions()
									.anchor(0.5f, 0.5f)
									.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
									.position(new LatLng(latStillUpdate.getLatitude(), latStillUpdate.getLongitude()))
									.draggable(true));
				} else {
					regeoMarker = mapInstance
							.addMarker(new MarkerOptions()
									.anchor(0.5f, 0.5f)
									.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
				}
				// Only the first load moves the camera. Periodic refreshes pass false so they
				// don't pull the view away from the user. Without a target (the chosen device has
				// no location) it goes to the stored map position.
				if (move) {
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latItemMarker != null ? latItemMarker : latStillUpdate), 15f));
				}
			}
		});
	}

	@Override
	public void initData(Intent intent) {

		tvTitleName.setText("标签位置");

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Refreshes pass false so the camera stays where the user left it.
				http(devids, false);
				if (regeoMarker != null) {
					// Keeps the own-location marker on the stored position after each tick.
					regeoMarker.setPosition(AMapUtil.convertToLatLng(latStillUpdate));
				}
			}
		};
		// Refresh the tag locations periodically on the main thread
		timer = new Timer();
		// The first tick comes after one second, then one every five seconds, on the Timer's own
		// thread. The message hands the work to the handler so the request and map updates run on
		// the handler's thread.
		timer.schedule(new TimerTask() {
			int i = 10;

			@Override
			public void run() {
				Message message = new Message();
				message.what = i--;
				handler.sendMessage(message);
			}
		}, 1000, 5 * 1000);

	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ibGeoCoding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Also resets the focus target to the own position before recentring.
				latItemMarker = latStillUpdate;
				if (aMap != null && latItemMarker != null) {
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latItemMarker), 15f));
				}
			}
		});
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		// Returning false leaves the map's default click handling in place after the info window
		// is shown.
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
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflates a fresh view for each call. Both adapter methods build the same view through
		// render.
		View view = getLayoutInflater().inflate(R.layout.activity_lab_po_marker,
				null);
		render(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.activity_lab_po_marker,
				null);
		render(marker, view);
		return view;

	}

	public void render(Marker marker, View view) {

		// A marker is matched by exact coordinates, not by id. The loop doesn't stop at a match,
		// so when two locations share a point the last one fills the view. The own-location marker
		// matches only if a device sits on the same point.
		for (int i = 0; i < getSize(dataLocation); i++) {
			if (marker.getPosition().equals(
					new LatLng(dataLocation.get(i).getMapy(), dataLocation.get(i).getMapx()))) {
				SelectableRoundedImageView rivLabPoMarker = view.findViewById(R.id.riv_lab_po_marker);
				TextView tvPoMarker = view.findViewById(R.id.tv_po_marker);

				for (int j = 0; j < dataDevicesList.size(); j++) {
					if (dataLocation.get(i).getDevid().equals(dataDevicesList.get(j).getDevid()) ) {
						// An empty icon hides the image; otherwise it loads a 40 by 40 version of
						// the icon.
						if (isEmpty(dataDevicesList.get(j).getIcon())) {
							rivLabPoMarker.setVisibility(View.GONE);
						} else {
							imageLoader.displayImage(ImageOptions.buildUrl(dataDevicesList.get(j).getIcon(), 40, 40),
									rivLabPoMarker,
									ImageOptions.getDefaultOptions());
						}
						// devName is indexed like dataDevicesList, so j names the location's device.
						tvPoMarker.setText(devName.get(j));
						// The first device with a matching id decides the icon and the name.
						break;
					}
				}
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// The own-location marker was never stored here, so its lookup gives null and the tap does
		// nothing.
		String deviceId = markerDevids.get(marker);
		// The own-location marker has no device id
		if (deviceId != null && !deviceId.equals(latStillUpdate)) {
			// Adds the tapped id to the extras bundle from the launching intent, so the track
			// screen also receives the device JSON and the other extras.
			bundle.putString("oneDevid", deviceId);
			startActivity(LifeTraMapActivity.class,bundle);
		}
	}

	@Override
	public Class<?> getClazz() {
		// Reports this activity's class to the base activity.
		return LifePoMapActivity.class;
	}
}
