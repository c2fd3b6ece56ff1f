package cn.trinea.android.common.base;

import android.content.Intent;

/**
 * Hooks of an activity, run by CommonActivity.onCreate(Bundle, int) in this order.
 */
public interface BaseInterface {

    /**
     * Sets up objects that the views and data need, before any view is looked up.
     */
    void initBoot();

    /**
     * Looks up the views of the layout.
     */
    void initViews();

    /**
     * Fills the views from the intent that started the activity.
     */
    void initData(Intent intent);

    /**
     * Attaches the listeners.
     */
    void initEvents();
}
