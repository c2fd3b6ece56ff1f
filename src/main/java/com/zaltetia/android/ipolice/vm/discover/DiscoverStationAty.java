/*
 * Shows a map around the position stored in MyApplication's map entity and marks police stations
 * found within 10 km of it. Setting up the views places the user's marker, reads the city and
 * starts a reverse-geocode request. A successful answer zooms to the position and starts a timer
 * that keeps resetting that marker and rereading the city. One second after creation a POI search
 * of type 警察 runs in that city, and its first page of up to 20 results becomes markers whose info
 * windows show name, address and phone. Tapping a window that has a phone number opens
 * StationPhoneActivity with that number.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiscoverStationAty extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener,
        PoiSearch.OnPoiSearchListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    private ImageButton ibBack;
    private TextView tvTitle;

    private ProgressDialog progDialog = null;
    /**
     * POI category passed to every search; the keyword stays empty, so results are chosen by this
     * type, the city and the circular bound.
     */
    private String deepType = "警察";  //兴趣点类型
    private PoiSearch poiSearch;//poi搜索
    /**
     * Kept so onPoiSearched can drop a result whose query is not the latest one issued by
     * doSearchQuery.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果

    /**
     * Reset to 0 on each search and never advanced here, so only the first page of up to 20 POIs
     * is fetched.
     */
    private int currentPage = 0;// 当前页面，从0开始计数

    private ImageButton ibGeoCoding;

    private AMap aMap;
    private MapView mapView;
    /**
     * Both points are read once, when the activity is built, with the entity's Y as latitude and X
     * as longitude; they do not follow later changes to the entity.
     */
    private LatLonPoint locationMe = new LatLonPoint(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
    private LatLng latFirstOnly = new LatLng(MyApplication.getMapEntity().getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());

    /**
     * Index i holds the position of poiItems entry i; render relies on this pairing to match a
     * marker to its POI.
     */
    private List<LatLng> latLngList;
    private List<PoiItem> poiItems;

    private BitmapDescriptor[] markerIcon;

    /**
     * Created with the activity on the main thread, so runnables posted here touch the map on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * At most one timer is kept: a new reverse-geocode result cancels the old one before
     * scheduling another.
     */
    private Timer timer;

    private GeocodeSearch geocoderSearch;

    private String myCity;

    private Marker regeoMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_discover_nearby_people);
        // mapView is assigned only in initViews, so that must already have run for this call to
        // work.
        mapView.onCreate(savedInstanceState);

        // The POI search starts one second after creation on the main thread, unless onDestroy
        // removes it first. It needs aMap and myCity, which initViews and addMarkersToMap set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doSearchQuery();
            }
        }, 1000);
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvTitle.setText("附近派出所");

        mapView = findView(R.id.map);

        // The null check keeps setUpMap, with its listeners and first marker, from running twice
        // if initViews is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        ibGeoCoding = findView(R.id.ib_geo_coding);

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Runs after geocoderSearch exists; the answer arrives in onRegeocodeSearched.
        getMarker(locationMe);  //标注
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // The built-in location layer is off. The user's position is shown only by regeoMarker at
        // latFirstOnly.
        aMap.setMyLocationEnabled(false);
        // Starting zoom; a successful reverse geocode later animates to zoom 15 at locationMe.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setOnMarkerClickListener(this);

        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);

        // Also sets myCity, which doSearchQuery uses as the search city.
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        AMap aMap = mapView.getMap();
        if (locationMe != null) {
            regeoMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.location_marker))
                    .position(latFirstOnly)
                    .draggable(true));
            // Read here so the delayed POI search has a city before the timer in
            // onRegeocodeSearched starts refreshing it.
            myCity = MyApplication.getMapEntity().getCity();
        } else {
            regeoMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        }
    }

    public void getMarker(LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        // The result is delivered to onRegeocodeSearched, which only checks for a formatted
        // address and then reuses locationMe rather than any returned coordinate.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    /*
    注册监听
     */
    private void registerListener() {
        aMap.setOnMarkerClickListener(this);
    }

    /*
 显示进度条对话框
  */
    private void showProgressDialog() {
        // Created once and reused; it cannot be cancelled by the user, so only the dismiss in
        // onPoiSearched removes it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索中");
        progDialog.show();
    }

    /*
      隐藏进度对话框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    /*
    开始进行poi搜索
    */
    protected void doSearchQuery() {
        showProgressDialog();// 显示进度框
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        currentPage = 0;
        query = new PoiSearch.Query("", deepType, myCity);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        if (locationMe != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(locationMe, 10000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }


    }

    /**
     * marker点击时显示信息窗口
     */

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs after the info window is shown.
        return false;
    }

    /*
   POI详情查询回调方法
    */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {

    }

    /*
      POI搜索回调方法
       */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Dismissed first so the spinner goes away for every result code, including failures that
        // add no markers.
        dissmissProgressDialog();// 隐藏对话框
        // Only rCode 0 counts as success; any other code ends the callback with no markers and no
        // message.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for an older query is ignored, since query is replaced on each
                // doSearchQuery.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    markerIcon = new BitmapDescriptor[poiItems.size()];
                    if (poiItems != null && poiItems.size() > 0) {

                        // For example, 3 POIs give 3 positions at indexes 0 to 2, each copied from
                        // that POI's latitude and longitude.
                        latLngList = new ArrayList<>();
                        for (int j = 0; j < poiItems.size(); j++) {
                            latLngList.add(new LatLng(poiItems.get(j).getLatLonPoint().getLatitude(), poiItems.get(j).getLatLonPoint().getLongitude()));//获取经纬度
                        }

                        for (int i = 0; i < poiItems.size(); i++) {
                            // Each marker is added by its own runnable on the main handler, which
                            // reads latLngList and poiItems when it runs, not when it is posted.
                            final int position = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The snippet is the POI's phone number, which
                                    // onInfoWindowClick reads. Dragging a marker moves it off its
                                    // latLngList position, after which render no longer matches
                                    // it.
                                    aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                            .position(latLngList.get(position))
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_marker_station))
                                            .title(poiItems.get(position).getTitle())
                                            .snippet(poiItems.get(position).getTel())
                                            .draggable(true));

                                }
                            });

                        }

                    } else {
                        Toast.makeText(this, "没有返回信息", Toast.LENGTH_SHORT).show();
                    }
                }

            }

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

        ibGeoCoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the reverse geocode at the same fixed point, which recentres the camera
                // and restarts the refresh timer.
                getMarker(locationMe);
            }
        });

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The camera goes to locationMe, not to a point from the result; the result only
                // decides whether this happens.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(locationMe), 15f));
                // Bound to the thread running this callback; the timer's messages arrive here, and
                // msg.what is not read.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (regeoMarker != null) {
                            regeoMarker.setPosition(AMapUtil
                                    .convertToLatLng(locationMe));
                        }
                        // Refreshing myCity affects only searches started afterwards, since
                        // doSearchQuery reads it when it builds the query.
                        myCity = MyApplication.getMapEntity().getCity();
                    }
                };

                // 定时刷新标注位置和当前城市
                if (timer != null) {
                    // Cancelling first keeps repeated results, such as taps on the geocode button,
                    // from leaving several timers running.
                    timer.cancel();
                }
                timer = new Timer();
                TimerTask task = new TimerTask() {

                    int i = 10;

                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = i;
                        i--;
                        handler.sendMessage(msg);
                    }
                };

                // First tick after 1 second, then every 5 seconds until cancelled here or in
                // onDestroy; the timer thread only sends messages and leaves the marker and city
                // updates to the handler.
                timer.schedule(task, 1000, 5000);
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call of its activity; these forwards keep it in step.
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
        // The delayed search and the markers not yet added are dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each window, so rows hidden by render for one marker stay
        // visible for the next.
        View infoWindow = getLayoutInflater().inflate(
                R.layout.activity_discover_station, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.activity_discover_station, null);
        render(marker, view);
        return view;
    }

    public void render(Marker marker, View view) {
        // A marker is matched to its POI by exact position equality. A marker that matches no
        // entry, such as regeoMarker, or any marker before the POI search has answered, gets the
        // layout's views unchanged. If several POIs share a position, the last one's text wins.
        for (int i = 0; poiItems != null && i < poiItems.size(); i++) {
            if (marker.getPosition().equals(latLngList.get(i))) {
                TextView tvStationName = view
                        .findViewById(R.id.tv_station_name);
                TextView tvStationLocation = view
                        .findViewById(R.id.tv_station_location);
                TextView tvStationTel = view
                        .findViewById(R.id.tv_station_tel);
                tvStationName.setText(poiItems.get(i).getTitle());
                // An empty address or phone hides its row instead of showing blank text.
                if (isNotEmpty(poiItems.get(i).getSnippet())) {
                    tvStationLocation.setText(poiItems.get(i).getSnippet());
                } else {
                    tvStationLocation.setVisibility(View.GONE);
                }
                if (isNotEmpty(poiItems.get(i).getTel())) {
                    tvStationTel.setText(poiItems.get(i).getTel());
                } else {
                    tvStationTel.setVisibility(View.GONE);
                }

            }
        }


    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // regeoMarker has no snippet, so tapping its window shows the toast.
        if (isNotEmpty(marker.getSnippet())) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_extra_station_phone", marker.getSnippet());
            startActivity(StationPhoneActivity.class, bundle);
        } else {
            showToast("没有电话号码，无法拨打！");
        }

    }


    @Override
    public Class<?> getClazz() {
        return DiscoverStationAty.class;
    }
}
