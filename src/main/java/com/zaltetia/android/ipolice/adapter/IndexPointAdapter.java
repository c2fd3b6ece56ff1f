/*
 * Feeds an AdapterView count identical cells, each an ImageView showing the selected drawable at
 * index poi and the normal drawable elsewhere. setPoi only moves the stored index; the highlight
 * changes once the views are rebuilt.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltetia.android.ipolice.R;

/**
 * Page dots under a banner: one cell per page, the current page's dot highlighted.
 */
public class IndexPointAdapter extends BaseAdapter {

    private final Activity activity;
    private final int count;
    /**
     * Highlighted index, 0 until setPoi is called; a value outside 0..count-1 leaves every dot
     * normal.
     */
    private int poi;

    public IndexPointAdapter(Activity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    /**
     * Marks the page shown; the caller then calls notifyDataSetChanged.
     */
    public void setPoi(int poi) {
        this.poi = poi;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its boxed position; no data sits behind a cell.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only ImageViews are returned here, so a recycled view can be cast back.
        ImageView ivPoint = (ImageView) convertView;
        if (ivPoint == null) {
            ivPoint = new ImageView(activity);
            ivPoint.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivPoint.setScaleType(ImageView.ScaleType.CENTER);
        }
        // Set on every call, new or recycled, so a reused cell never keeps the old highlight.
        ivPoint.setImageResource(position == poi ? R.drawable.index_point_selected : R.drawable.index_point_normal);
        return ivPoint;
    }
}
