/*
 * Shows one alarm statistics entry per row: an area name, a thumbnail, a sentence and a count
 * built from the entry's total, and a rating label. The rating label's text and background colour
 * are picked by the entry's level. They come from two parallel six-entry arrays, LEVELS for the
 * text and COLORS for the colour resource, both indexed by the same level.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetAlarmStatistics;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExponentAdapter extends CommonAdapter<GetAlarmStatistics> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivPolice;
    private TextView tvPoliceName;
    private TextView tvMessage;//警情信息
    private TextView tvNum;//警情数量
    private TextView tvLevel;//指数级别
    /**
     * COLORS and LEVELS must stay the same length and order, since one level value indexes both of
     * them.
     */
    private int[] COLORS = {R.color.color_22ac38, R.color.color_80c269, R.color.color_f39700, R.color.color_eb6100, R.color.color_e60012, R.color.color_a60101};
    private String[] LEVELS = {"优", "良", "好", "一般", "差", "很差"};

    public ExponentAdapter(Activity activity, List<GetAlarmStatistics> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_index_exponent_item, parent, false);
        }

        tvPoliceName = get(convertView, R.id.tv_exponent_police_name);
        ivPolice = get(convertView, R.id.iv_exponent_police);
        tvMessage = get(convertView, R.id.tv_warning_info);
        tvNum = get(convertView, R.id.tv_warning_num);
        tvLevel = get(convertView, R.id.tv_exponent_level);

        tvPoliceName.setText(getItem(position).getXqmc());
        imageLoader.displayImage(ImageOptions.buildUrl(getItem(position).getThumbnail(), 150, 150), ivPolice, ImageOptions.getDefaultOptions());
        tvMessage.setText("此处已" +"发生" + getItem(position).getTotal() + "起案件，目前已经全部处理。");
        tvNum.setText("警情数量：" + getItem(position).getTotal());
        // getLevel must be between 0 and 5. For example, level 0 shows 优 on color_22ac38, and
        // level 3 shows 一般 on the fourth colour.
        tvLevel.setText(LEVELS[getItem(position).getLevel()]);
        tvLevel.setBackgroundResource(COLORS[getItem(position).getLevel()]);
        return convertView;
    }
}
