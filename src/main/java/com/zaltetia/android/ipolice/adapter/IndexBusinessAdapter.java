/*
 * Fills a list or grid with the eight fixed home-page business entries, each an icon plus a label,
 * using no outside data. The two static arrays are parallel, so position n takes the n-th icon and
 * the n-th name. The name array is also the adapter's item list, which fixes the count at eight.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;

public class IndexBusinessAdapter extends CommonAdapter<String> {

    private ImageView imageView;
    private TextView textView;

    /**
     * Must keep the same order and length as businessName, since getView indexes both arrays with
     * one position.
     */
    static int[] businessImg = {
            R.mipmap.business_newsinfo,
            R.mipmap.business_movie,
            R.mipmap.business_progress,
            R.mipmap.business_counsel,
            R.mipmap.business_exponent,
            R.mipmap.business_barbarism,
            R.mipmap.business_wanted,
            R.mipmap.business_clue,
    };
    static String[] businessName = {
            "新闻资讯",
            "周边视频",
            "业务进度",
            "业务咨询",
            "安居指数",
            "实景秀图",
            "网上通缉",
            "线索举报"
    };


    public IndexBusinessAdapter(Activity activity) {
        super(activity, businessName);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row is reused when one is given, and a new row is inflated only when it is
        // not.
        if (convertView == null) {
            //加载条目布局
            convertView = layoutInflater.inflate(R.layout.adapter_index_business, parent, false);
        }
        imageView = get(convertView, R.id.iv_adapter_index_business);
        textView = get(convertView, R.id.tv_adapter_index_business);
        imageView.setImageResource(businessImg[position]);
        textView.setText(businessName[position]);

        return convertView;
    }


}
