/*
 * Shows alarm statistics as markers on an AMap map and keeps a location marker on a fixed point.
 * At startup a JSON string from the launching intent is parsed into GetAlarmStatistics entries,
 * and each entry becomes a marker at (mapy, mapx). Tapping a marker opens an info window filled by
 * render, and tapping that window sends the entry's typed statistics to ExponentPieActivity. A
 * reverse-geocode query on latStillUpdate is sent at startup and from the geocoding button; each
 * successful reply animates the camera there and starts a Timer that keeps moving regeoMarker to
 * that point. The mapView lifecycle calls follow the activity's own, and onDestroy also cancels
 * the timer.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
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
import com.zaltetia.android.ipolice.entity.GetAlarmStatistics;
import com.zaltetia.android.ipolice.entity.GetAlarmStatisticsList;
import com.zaltetia.android.ipolice.entity.TypedStatistic;
import com.zaltetia.android.ipolice.utils.AMapUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 指数地图
 */
public class ExponentMapActivity extends BaseActivity implements AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    private MapView mapView;
    private AMap aMap;
    private ImageButton ibBack;
    private TextView tvTitle;
    /**
     * Both points are read from the application's map entity when the activity is built, with Y as
     * latitude and X as longitude, so they describe the same place in the two coordinate classes
     * the map and search APIs take.
     */
    private LatLonPoint latStillUpdate = new LatLonPoint(MyApplication.getMapEntity().getMapPositionY(), MyApplication
            .getMapEntity().getMapPositionX());
    private LatLng latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity()
            .getMapPositionX());
    private ImageButton ibGeoCoding;
    private GeocodeSearch geocoderSearch;
    private Marker regeoMarker;
    private Timer timer;
    /**
     * Parsed entries; render and onInfoWindowClick find an entry here by its coordinates and do
     * nothing while this is null.
     */
    private List<GetAlarmStatistics> data;
    private List<LatLng> latLngList;
    private Handler handler = new Handler();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Indexed by an entry's getLevel() together with LEVELS, so a level's label and background
     * color share one index and levels are expected to fall in 0..5.
     */
    private int[] COLORS = {R.color.color_22ac38, R.color.color_80c269, R.color.color_f39700, R.color.color_eb6100,
            R.color.color_e60012, R.color.color_a60101};
    private String[] LEVELS = {"优", "良", "好", "一般", "差", "很差"};
    private BitmapDescriptor[] markerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_video_map);
        // mapView is assigned only in initViews, so initViews must already have run inside
        // super.onCreate or this line would dereference null.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initBoot() {
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        ibGeoCoding = findView(R.id.ib_geo_coding);
        mapView = findView(R.id.map);
        // The null check makes setUpMap, and with it the marker setup, run once per activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(false);
        // Starts at zoom 12; a successful geocode reply later zooms in to 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        aMap.setOnInfoWindowClickListener(this);
        addMarkersToMap();// 往地图上添加marker
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // With no extras no statistic markers are added, but the location marker below is still
        // created.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GetAlarmStatisticsList response = parseObject(
                    getIntent().getExtras().getString("intent_extra_response_jsonstring"),
                    GetAlarmStatisticsList.class);
            // A response that fails to parse, or one without a list, leaves data null, which also
            // turns render and onInfoWindowClick into no-ops.
            if (response != null) {
                data = response.getGetAlarmStatisticses();
                if (data != null) {
                    markerIcon = new BitmapDescriptor[data.size()];
                    // latLngList is filled completely before any marker is posted, so each
                    // deferred runnable can read its point by index.
                    latLngList = new ArrayList<LatLng>();
                    for (int j = 0; j < data.size(); j++) {
                        latLngList.add(new LatLng(data.get(j).getMapy(), data.get(j).getMapx()));
                    }

                    for (int i = 0; i < data.size(); i++) {
                        final int position = i;
                        // Posting defers each addMarker to the handler's looper; the runnable
                        // reads data and latLngList when it runs, using the captured position.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                aMap.addMarker(
                                        new MarkerOptions().anchor(.5f, .5f)
                                                .position(latLngList.get(position))
                                                .icon(BitmapDescriptorFactory
                                                        .fromResource(R.mipmap.iv_marker_exponent))
                                                .title(data.get(position).getXqmc())
                                                .snippet("警情:" + data.get(position).getTotal()).draggable(true));
                            }
                        });
                    }
                }
            }
        }
        // This local shadows the field but comes from the same mapView, so markers land on the
        // same map.
        AMap aMap = mapView.getMap();
        if (latStillUpdate != null) {
            // regeoMarker is the location marker that onRegeocodeSearched moves back to latStillUpdate.
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)).position(latFirstOnly));
        } else {
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
                    BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("警情统计分布图");
        // The camera only moves to latStillUpdate once this query succeeds, in onRegeocodeSearched.
        getMarker(latStillUpdate);
    }

    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ibGeoCoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 中心点
                getMarker(latStillUpdate);
            }
        });
    }

    // 方法必须重写
    @Override
    public boolean onMarkerClick(final Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    // 方法必须重写
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 方法必须重写
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    // 方法必须重写
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    // 方法必须重写
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 根据经纬度获取位置
     */
    public void getMarker(LatLonPoint latlng) {
        // Asks for an address within 200 meters of the point in AMap coordinates; the call returns
        // at once and the reply arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latlng, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 0 with a non-null formatted address counts as success; any other reply leaves
        // the camera and timer as they were, and the address text is used only for this check.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                // Zoom 15 is closer than the initial 12, so each successful search also zooms in
                // on the fixed point.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latStillUpdate), 15));
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (regeoMarker != null) {
                            regeoMarker.setPosition(AMapUtil.convertToLatLng(latStillUpdate));
                        }
                    }
                };
                // The task first runs after 1 s and then every 5 s on the Timer's thread. Sending
                // a message makes setPosition run on the handler's thread instead. Each successful
                // search cancels the last Timer and creates a new one (onDestroy cancels it), and
                // msg.what counts down 10, 9, 8 but is never read.
                if (timer != null) {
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

    @Override
    public View getInfoWindow(Marker marker) {
        // Both adapter methods inflate a fresh copy of the same layout and fill it through render.
        View infoWindow = getLayoutInflater().inflate(R.layout.activity_exponent_map_marker, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.activity_exponent_map_marker, null);
        render(marker, infoContent);
        return infoContent;
    }

    /**
     * A linear search compares the marker's position with each entry's (mapy, mapx); every
     * matching entry writes into the same views, so with duplicate coordinates the last entry's
     * text and image are shown, and a marker that matches no entry, such as the location marker,
     * keeps the layout's defaults.
     */
    public void render(Marker marker, View view) {
        for (int i = 0; data != null && i < data.size(); i++) {
            if (marker.getPosition().equals(new LatLng(data.get(i).getMapy(), data.get(i).getMapx()))) {
                TextView tvSurMapName = view.findViewById(R.id.tv_marker_name);
                TextView tvSurMapLocation = view.findViewById(R.id.tv_marker_num);
                ImageView ivSurMap = view.findViewById(R.id.iv_exponent_marker);
                TextView tvLevel = view.findViewById(R.id.tv_level);
                tvSurMapName.setText(data.get(i).getXqmc());
                tvSurMapLocation.setText("警情:" + data.get(i).getTotal());
                // The thumbnail URL is built for a 40 by 40 image and loaded asynchronously into
                // the view.
                imageLoader.displayImage(
                        ImageOptions.buildUrl(data.get(i).getThumbnail(), 40, 40),
                        ivSurMap, ImageOptions.getDefaultOptions());
                tvLevel.setText(LEVELS[data.get(i).getLevel()]);
                tvLevel.setBackgroundResource(COLORS[data.get(i).getLevel()]);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Uses the same coordinate lookup as render; each matching entry starts its own chart
        // screen or shows its own toast.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (marker.getPosition().equals(new LatLng(data.get(i).getMapy(), data.get(i).getMapx()))) {

                List<TypedStatistic> typedStatistics = data.get(i).getStatistics();
                // An empty statistics list shows a toast instead, so ExponentPieActivity is only
                // started with at least one entry.
                if (typedStatistics.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("xqmc", data.get(i).getXqmc());
                    // This key must match the one ExponentPieActivity.initData reads, and the raw
                    // cast expects the list to be an ArrayList at runtime.
                    intent.putParcelableArrayListExtra("警情数量统计图", (ArrayList) typedStatistics);
                    intent.setClass(this, ExponentPieActivity.class);
                    startActivity(intent);
                } else {
                    showToast("没有警情");
                }
            }
        }
    }

    @Override
    public Class<?> getClazz() {
        return ExponentMapActivity.class;
    }
}
