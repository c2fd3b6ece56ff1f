/*
 * Lets the user pick a location by panning a map under a fixed centre pin, then returns the
 * reverse-geocoded address to the caller. initViews gets the map and places a draggable marker at
 * the stored application position. initData then centres the camera there. Each time the camera
 * stops, onCameraChangeFinish sends the new centre to an asynchronous reverse geocode, and
 * onRegeocodeSearched stores and shows the address. The OK button returns the last stored address
 * through the activity result.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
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
import com.zaltetia.android.ipolice.utils.AMapUtil;

public class IntellAlarmMapAty extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener {
    private AMap aMap;
    private MapView mapView;
    /**
     * Seed position, read once at construction from the application's map entity. The entity's Y
     * value is passed as latitude and X as longitude, and every recentre on this screen goes back
     * to this point.
     */
    private LatLonPoint latStillUpdate = new LatLonPoint(MyApplication.getMapEntity()
            .getMapPositionY(), MyApplication.getMapEntity().getMapPositionX());
    private String name = MyApplication.getMapEntity().getName();
    private Marker regeoMarker;
    private GeocodeSearch geocoderSearch;
    private ImageButton ibTitleBack, ibGeoCoding;
    private TextView tvTitle, tvLocationName, tvOk;
    private ImageView ivCenter;
    private LinearLayout llLocation;
    private LatLng target;
    /**
     * Stays null until a reverse geocode succeeds, so tapping OK before that puts a null extra in
     * the result.
     */
    private String addressName;

    @Override
    public Class<?> getClazz() {
        return IntellAlarmMapAty.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_video_map);
        // mapView is assigned only in initViews, so this line needs the base onCreate to have run
        // the init hooks. The MapView must receive each lifecycle call below.
        mapView.onCreate(savedInstanceState);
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
    }

    @Override
    public void initBoot() {
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        ivCenter = findView(R.id.iv_center);
        llLocation = findView(R.id.ll_get_location);
        tvLocationName = findView(R.id.tv_location_name);
        tvOk = findView(R.id.tv_ok);
        ibGeoCoding = findView(R.id.ib_geo_coding);
        mapView = findView(R.id.map);
        // The null check keeps setUpMap, and so the marker, from running twice if initViews is
        // called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Every pan or zoom now reaches onCameraChange and onCameraChangeFinish, which drive the
        // geocoding.
        aMap.setOnCameraChangeListener(this);
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        AMap aMap = mapView.getMap();
        // An anchor of 0.5, 0.5 centres the icon on the coordinate instead of placing its edge
        // there.
        regeoMarker = aMap
                .addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.location_marker))
                        .position(
                                new LatLng(latStillUpdate.getLatitude(), latStillUpdate
                                        .getLongitude())).draggable(true));
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("地图选点");
        llLocation.setVisibility(View.VISIBLE);
        ivCenter.setVisibility(View.VISIBLE);
        // When this animation ends, onCameraChangeFinish fires, so the seed point is geocoded as
        // soon as the screen opens.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latStillUpdate), 15));
    }

    public void getMarker(LatLonPoint latLonPoint) {
        // Asks for the address within 200 metres of the point, in AMap coordinates. The answer
        // arrives later in onRegeocodeSearched, not as a return value.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibGeoCoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latStillUpdate), 15));
                // The stored name appears at once. A geocode triggered by the camera stopping can
                // replace it, and only such a result sets addressName.
                tvLocationName.setText(name);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("intent_extra_location_name", addressName);
                // The caller must match RESULT_CODE 1001 and this extra key to read the address.
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 0 counts as success. A success without a formatted address only shows a toast and keeps
        // the previous addressName. Codes 27 and 32 have their own messages, and any other code is
        // included in a generic one.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress();
                tvLocationName.setText(addressName);
            } else {
                showToast("对不起，没有搜索到相关数据！");
            }
        } else if (rCode == 27) {
            showToast("搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            showToast("key验证无效！");
        } else {
            showToast("未知错误，请稍后重试!错误码为" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    private final int RESULT_CODE = 1001;

    @Override
    public void onCameraChange(CameraPosition position) {
        ivCenter.setImageResource(R.mipmap.pin_two);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        //position.target 地图中心点坐标
        target = position.target;

        ivCenter.setImageResource(R.mipmap.pin_one);
        // Each stop of the camera sends one request for the new centre. Rapid pans therefore send
        // several, and whichever reply arrives last sets the text and addressName.
        getMarker(new LatLonPoint(target.latitude, target.longitude));
    }

}
