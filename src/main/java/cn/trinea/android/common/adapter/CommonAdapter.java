/*
 * Backs a list view with the activity's list: it keeps the activity, the list and an inflater
 * built from that activity, reports size and positions, and leaves getView to subclasses. The
 * remaining methods forward to the activity's resources, toasts and startActivity, or to
 * ListUtils, TextUtils, JsonUtils and ViewHolder, so row code can reach them without holding the
 * activity itself.
 */
package cn.trinea.android.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import cn.trinea.android.common.util.JsonUtils;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.trinea.android.common.util.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the list adapters: one row per element of list, rows inflated by the subclass's
 * getView through layoutInflater. The helpers repeat those of CommonActivity.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    public Activity activity;
    public List<T> list;
    public LayoutInflater layoutInflater;

    public CommonAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        // The list is stored, not copied, so changes its owner makes show after
        // notifyDataSetChanged; ChatActivity's MessageAdapter depends on this.
        this.list = list;
        layoutInflater = LayoutInflater.from(activity);
    }

    public CommonAdapter(Activity activity, T[] array) {
        // Arrays.asList gives a fixed-size view of the array, so adding to or removing from this
        // list throws.
        this(activity, Arrays.asList(array));
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before the data exists.
        return ListUtils.getSize(list);
    }

    @Override
    public T getItem(int position) {
        // Expects 0 <= position < getCount(); no null or range check is made here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when earlier elements are inserted
        // or removed.
        return position;
    }

    public List<T> getList() {
        return list;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * The child of a row with the given id; the same lookup as ViewHolder.get.
     */
    public <V extends View> V get(View view, int id) {
        return ViewHolder.get(view, id);
    }

    public Resources getRes() {
        return activity.getResources();
    }

    public int getColor(int resId) {
        return getRes().getColor(resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(activity, msg);
    }

    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public <V> boolean isEmpty(List<V> sourceList) {
        return ListUtils.isEmpty(sourceList);
    }

    public boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public String toJSONString(Object object) {
        return JsonUtils.toJSONString(object);
    }

    public void startActivity(Class<?> clazz) {
        // The null bundle is skipped by the two-argument form, so the intent carries no extras.
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
