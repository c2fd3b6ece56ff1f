/*
 * Shows one device's recorded track on an AMap 2D map for a chosen date range. The launch extras
 * carry a JSON device list and a device id. setUpMap reads them and posts a track request; the
 * response becomes markers, a polyline and, after a one second delay, a camera move that fits
 * every point. Two date pickers edit the shared calStart and calEnd calendars, and the update
 * button re-sends the request with the current range. Tapping a marker fills an info window by
 * matching its position against the fetched track points, and the point's device id against the
 * device list.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetDevices;
import com.zaltetia.android.ipolice.entity.GetDevicesList;
import com.zaltetia.android.ipolice.entity.GetTrack;
import com.zaltetia.android.ipolice.http.entity.GetTrackReq;
import com.zaltetia.android.ipolice.http.entity.GetTrackResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.MyDatePickerDialog;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * 全部跟踪地图界面
 */
public class LifeTraMapActivity extends BaseActivity implements AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * calStart and calEnd are the range bounds. Both http and the date pickers read and change
     * them; the pickers only change the date fields, so the time of day stays as it was.
     */
    private Calendar calStart;
    private Calendar calEnd;
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvStart;
    private TextView tvEnd;
    private Button btnUpdate;
    private Timer timer;
    private TextView tvLabName;
    private TextView tvLabId;
    private Handler handler = new Handler();
    /**
     * One request object is reused, and each http call fills all its fields again.
     */
    GetTrackReq getTrackReq = new GetTrackReq();
    private SimpleDateFormat sdf;
    private BitmapDescriptor[] markerIcon;
    /**
     * Holds the latest response's points in response order; the posted marker runnables index into
     * it by position.
     */
    private List<LatLng> latLngList;
    private Polyline polyline;
    /**
     * The device list parsed from the launch extras. render searches it by devid for the icon and
     * name; it stays null if the intent has no extras.
     */
    private List<GetDevices> data;
    /**
     * Holds the same coordinates as latLngList, and only the delayed camera fit reads it.
     */
    private List<LatLng> listForMap = new ArrayList<LatLng>();

    // 获取轨迹的数据实体列表
    private List<GetTrack> getTracks;
    //===========地图
    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_tra_map);
        // mapView is only assigned in initViews, so that method must already have run by the time
        // the map is handed this lifecycle call.
        mapView.onCreate(savedInstanceState);
        // This methodhas to be called in onCreate
    }

    @Override
    public void initBoot() {

    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvStart = findView(R.id.tv_start_time);
        tvEnd = findView(R.id.tv_end_time);
        btnUpdate = findView(R.id.btn_update_tra);
        tvLabName = findView(R.id.tv_tra_lab_name);
        tvLabId = findView(R.id.tv_tra_lab_id);
        calStart = Calendar.getInstance();
        // The start is set one day behind the end, which is taken from the same moment.
        calStart.add(Calendar.DAY_OF_MONTH, -1);
        calEnd = Calendar.getInstance();

        mapView = findView(R.id.map);
        // Checking for null keeps setUpMap, and so the first request, to one run for each map
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // This zoom only holds until the first response arrives, when the bounds fit replaces it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        addMarkerToMap();// 往地图上添加marker
    }

    /**
     * Nothing is requested unless the launch intent has extras. The device list JSON is parsed
     * first, so render can later match track points to devices.
     */
    private void addMarkerToMap() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            GetDevicesList getDevicesList = parseObject(bundle.getString("intent_extra_response_jsonstring"), GetDevicesList.class);
            //get the devices info
            data = getDevicesList.getGetDevicesList();

            http(bundle);
        }
    }

    /**
     * The token and uid come from shared values, and the device id comes from the bundle's
     * oneDevid entry. Passing in a different bundle would change the device but not the range.
     */
    private void http(Bundle bundle) {
        getTrackReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getTrackReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getTrackReq.setDevid(bundle.getString("oneDevid"));
        // Both bounds are sent as decimal strings of epoch milliseconds. Because the calendars
        // come from Calendar.getInstance, they keep the time of day when they were created; the
        // start begins a day back, so the first request covers the last 24 hours.
        getTrackReq.setStarttime(calStart.getTimeInMillis() + "");
        getTrackReq.setEndtime(calEnd.getTimeInMillis() + "");
        MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=rfidService&method=getTrack", RequestParamsUtil.postCondition(getTrackReq), new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                GetTrackResp getTrackResp = parseObject(response, GetTrackResp.class);
                // If the parse returns null, getTracks keeps the list from any earlier response.
                // If the response has no data, the list becomes empty.
                if (getTrackResp != null) {
                    getTracks = new ArrayList<>();
                    if (getTrackResp.getData() != null) {
                        getTracks.addAll(getTrackResp.getData());
                    }
                }
                // Each response replaces the track drawn and the points the camera fits.
                aMap.clear();
                listForMap.clear();
                latLngList = new ArrayList<LatLng>();

                if (getTracks != null) {
                    for (int j = 0; j < getTracks.size(); j++) {

                        // LatLng takes latitude first, so mapy serves as latitude and mapx as
                        // longitude.
                        latLngList.add(new LatLng(getTracks.get(j).getMapy(), getTracks.get(j).getMapx()));
                    }
                }


                if (getTracks != null) {
                    for (int i = 0; i < getTracks.size(); i++) {
                        final int position = i;

                        // Markers are posted to the handler, so they are added after this callback
                        // returns, while the polyline is added at once. Only the last point gets
                        // the end icon; with three points, indices 0 and 1 get the start icon and
                        // index 2 gets the end icon. render later reads the title (location) and
                        // snippet (dateline as yyyy-MM-dd) back from the marker.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // create marker

                                if (position == getTracks.size() - 1)
                                    aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLngList.get(position))
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_end)).title(getTracks.get(position).getLocation()).
                                                    snippet(DateUtils.getStringByFormat(getTracks.get(position).getDateline(), "yyyy-MM-dd")).draggable(true));
                                else
                                    aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLngList.get(position))
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_start)).title(getTracks.get(position).getLocation()).
                                                    snippet(DateUtils.getStringByFormat(getTracks.get(position).getDateline(), "yyyy-MM-dd")).draggable(true));
                            }
                        });
                        listForMap.add(new LatLng(getTracks.get(i).getMapy(), getTracks.get(i).getMapx()));
                    }
                }
                int color = getResources().getColor(R.color.color_ff552e);

                // The polyline field holds the one line drawn.
                polyline = aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(10).color(color));

                // After one second, the camera fits every point of this response with 10 pixels of
                // padding.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 显示全部标记
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (LatLng latLng : listForMap) {
                            builder.include(latLng);
                        }
                        LatLngBounds bounds = builder.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                    }
                }, 1000);

            }
        });

    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("标签轨迹");
        // Labels show only month and day; year and time are not displayed.
        sdf = new SimpleDateFormat("MM月dd日");
        tvStart.setText(sdf.format(calStart.getTime()));
        tvEnd.setText(sdf.format(calEnd.getTime()));

    }

    @Override
    public void initEvents() {


        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker opens on the current start date and cannot go past now.
                MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog(LifeTraMapActivity.this, startDateListener, calStart.get(Calendar.YEAR),
                        calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH));
                myDatePickerDialog.show();
                Calendar cal = Calendar.getInstance();
                myDatePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            }
        });

        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog(LifeTraMapActivity.this, endDateListener, calEnd.get(Calendar.YEAR),
                        calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH));
                myDatePickerDialog.show();
                // The end picker cannot go before the start. Its maximum is whichever is earlier,
                // now or start plus three months. If the start is 40 days back, start plus three
                // months lies in the future, so the maximum is now. If the start is 120 days back,
                // the maximum is start plus three months.
                myDatePickerDialog.getDatePicker().setMinDate(calStart.getTimeInMillis());
                Calendar calBetween = Calendar.getInstance();
                calBetween.setTimeInMillis(calStart.getTimeInMillis());
                calBetween.add(Calendar.MONTH, 3);
                Calendar calForCompare = Calendar.getInstance();
                if (calBetween.compareTo(calForCompare) == 1) {
                    myDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                } else {
                    myDatePickerDialog.getDatePicker().setMaxDate(calBetween.getTimeInMillis());

                }

            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range comes from the current calendars, while the device id is read again
                // from the launch extras.
                Bundle bundle = activity.getIntent().getExtras();
                http(bundle);
            }
        });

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


    /**
     * Returning false leaves the click unconsumed, so the map's own marker handling also runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    /**
     * getInfoWindow and getInfoContents both inflate the same layout and fill it through render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.activity_lab_tra_marker,
                null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(
                R.layout.activity_lab_tra_marker, null);
        render(marker, infoContent);
        return infoContent;
    }


    /**
     * A track point matches when its coordinates equal the marker's position. For each match, the
     * first device with the same devid sets the image and the activity's own id and name labels,
     * outside the info window. Position and time text come from the marker's title and snippet. If
     * several points share a position, each match rewrites the same views.
     */
    public void render(Marker marker, View view) {

        for (int i = 0; i < getTracks.size(); i++) {
            if (marker.getPosition().equals(new LatLng(getTracks.get(i).getMapy(), getTracks.get(i).getMapx()))) {
                SelectableRoundedImageView label_img = view.findViewById(R.id.riv_tra_img);
                TextView tv_position = view.findViewById(R.id.tv_tra_position);
                TextView tv_tra_time = view.findViewById(R.id.tv_tra_time);

                for (int k = 0; k < data.size(); k++) {
                    if (getTracks.get(i).getDevid().equals(data.get(k).getDevid())) {
                        imageLoader.displayImage(ImageOptions.buildUrl(data.get(k).getIcon(), 40, 40), label_img, ImageOptions.getDefaultOptions());

                        tvLabId.setText(data.get(k).getDevid());
                        tvLabName.setText(data.get(k).getName());
                        break;
                    }

                }

                tv_position.setText(marker.getTitle());
                tv_tra_time.setText(marker.getSnippet());

            }
        }
    }

    @Override
    public Class<?> getClazz() {
        return LifeTraMapActivity.class;
    }

    //start time
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // Only the date fields change here, so the time of day chosen when the calendar was
            // created stays.
            calStart.set(Calendar.YEAR, year);
            calStart.set(Calendar.MONTH, monthOfYear);
            calStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            sdf = new SimpleDateFormat("MM月dd日");

            // If start plus three months falls before the current end, the end is pulled back to
            // that date and its label is updated. With the end 100 days after the new start, the
            // end becomes start plus three months.
            Calendar calForEndDate = Calendar.getInstance();
            calForEndDate.setTimeInMillis(calStart.getTimeInMillis());
            calForEndDate.add(Calendar.MONTH, 3);
            // 起始时间加三个月早于结束时间时，结束时间改为起始时间加三个月
            if (calForEndDate.compareTo(calEnd) == -1) {
                calEnd.setTimeInMillis(calForEndDate.getTimeInMillis());
                tvEnd.setText(sdf.format(calForEndDate.getTime()));
            }


            tvStart.setText(sdf.format(calStart.getTime()));

        }
    };
    //end time
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // No range check is made here; the picker's minimum and maximum set in initEvents
            // already limit the choice.
            calEnd.set(Calendar.YEAR, year);
            calEnd.set(Calendar.MONTH, monthOfYear);
            calEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            sdf = new SimpleDateFormat("MM月dd日");
            tvEnd.setText(sdf.format(calEnd.getTime()));

        }
    };


}
