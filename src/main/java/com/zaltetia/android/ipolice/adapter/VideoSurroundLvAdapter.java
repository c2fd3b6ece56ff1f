/*
 * Binds each nearby video record to a list row showing a thumbnail, name, location and a distance
 * scaled to metres or kilometres, and wires two actions on each row. The play action opens
 * VideoActivity with the record's video id, asking first through a CommonDialog when the active
 * network is not Wi-Fi. The map action hands VideoMapActivity the whole current list as JSON,
 * together with the tapped item's name. Both listeners are created anew on every bind and capture
 * the position, so they read the list at click time.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.constant.Constant;
import com.zaltetia.android.ipolice.entity.GetVideos;
import com.zaltetia.android.ipolice.entity.GetVideosList;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.VideoActivity;
import com.zaltetia.android.ipolice.vm.index.VideoMapActivity;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 视频周边适配器
 */
public class VideoSurroundLvAdapter extends CommonAdapter<GetVideos> {

    /**
     * TextView控件
     */
    private TextView tvVideoName, tvVideoInfo, tvVideoDistance, tvMKm, tvPlay, tvMap;

    /**
     * ImageView控件
     */
    private ImageView ivVideo;

    /**
     * 图片异步加载
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public VideoSurroundLvAdapter(Activity activity, List<GetVideos> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_video_surround_lv_item, null);
        }

        ivVideo = get(convertView, R.id.iv_video);
        tvVideoName = get(convertView, R.id.tv_video_name);
        tvVideoInfo = get(convertView, R.id.tv_video_info);
        tvVideoDistance = get(convertView, R.id.tv_video_distance);
        tvMKm = get(convertView, R.id.tv_m_km);
        tvPlay = get(convertView, R.id.tv_video_play);
        tvMap = get(convertView, R.id.tv_video_map);

        imageLoader.displayImage(ImageOptions.buildUrl(list.get(position).getThumbnail(), 200, 150), ivVideo, ImageOptions.getDefaultOptions());
        tvVideoName.setText(list.get(position).getName());
        tvVideoInfo.setText(list.get(position).getLocation());

        // Distances up to 999 are shown as they are with m, so 250 gives 250 m. Up to 999999 they
        // are divided by 1000.0 and formatted to two decimals, so 1500 gives 1.50 km. The last
        // branch shows >1000 km once the distance divided by 1000 exceeds 1000.
        if (list.get(position).getDistance() <= 999) {
            tvVideoDistance.setText(list.get(position).getDistance() + "");
            tvMKm.setText("m");
        } else if (list.get(position).getDistance() <= 999999) {
            DecimalFormat kmFormat = new DecimalFormat("####.00");
            tvVideoDistance.setText(kmFormat.format(list.get(position).getDistance() / 1000.0) + "");
            tvMKm.setText("km");
        } else if (list.get(position).getDistance() / 1000 > 1000) {
            tvVideoDistance.setText(">1000");
            tvMKm.setText("km");
        }

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isWifi decides the path. On Wi-Fi the video opens at once; on any other network,
                // or with no active network, the user must confirm in the dialog first.
                if (isWifi(activity)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.INTENT_EXTRA_VIDEO_ID, list.get(position).getVid());
                    startActivity(VideoActivity.class, bundle);
                } else {
                    final CommonDialog commonDialog = new CommonDialog(activity);
                    // The dialog is dismissed before the activity starts, and the bundle carries
                    // only the video id, the same as on the Wi-Fi path.
                    commonDialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_CONTINUE).setDialogCallBack(new CommonDialog.DialogInterface() {
                        @Override
                        public void doOk() {
                            commonDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.INTENT_EXTRA_VIDEO_ID, list.get(position).getVid());
                            startActivity(VideoActivity.class, bundle);
                        }
                    }).show();
                }
            }
        });

        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = getItem(position).getName();
                GetVideosList getVideosList = new GetVideosList();
                // getList supplies the whole adapter list, not just the tapped item. The map
                // therefore receives every video, while the name and the item value under
                // INTENT_EXTRA_WHICH_ONE tell it which one was chosen.
                getVideosList.setGetVideoses(getList());
                Bundle bundle = new Bundle();
                bundle.putString(Constant.INTENT_EXTRA_WHICH_ONE, "item");
                bundle.putString(Constant.INTENT_EXTRA_VIDEO_NAME, name);
                bundle.putString(Constant.INTENT_EXTRA_RESPONSE_JSONSTRING, toJSONString(getVideosList));
                startActivity(VideoMapActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * 判断是否是wifi
     */
    private static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when the active network is
        // mobile or any other non-Wi-Fi type.
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
