/*
 * Fills cells with one GetDepartment each, showing the department icon and its name in the index
 * business cell layout. Each bind inflates only when no view is recycled. It then requests the
 * icon at 100 by 100 from the shared ImageLoader with the default options and sets the name.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetDepartment;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CounselGVAdapter extends CommonAdapter<GetDepartment> {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView ivCounsel;
    private TextView tvCounsel;

    public CounselGVAdapter(Activity activity, List<GetDepartment> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_index_business, parent, false);
        }

        ivCounsel = get(convertView, R.id.iv_adapter_index_business);
        tvCounsel = get(convertView, R.id.tv_adapter_index_business);

        GetDepartment getDepartment = getItem(position);
        // Icons are requested at 100 by 100, which is smaller than the 150 by 150 thumbnails the
        // attachment adapters ask for.
        imageLoader.displayImage(ImageOptions.buildUrl(getDepartment.getIcon(), 100, 100), ivCounsel, ImageOptions.getDefaultOptions());
        tvCounsel.setText(list.get(position).getName());

        return convertView;
    }
}
