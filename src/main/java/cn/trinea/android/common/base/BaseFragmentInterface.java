package cn.trinea.android.common.base;

import android.os.Bundle;

/**
 * Hooks of a fragment, run by CommonFragment.onActivityCreated in this order.
 */
public interface BaseFragmentInterface {

    void initBoot();

    void initViews();

    /**
     * Receives the fragment's arguments (null when none were set).
     */
    void initData(Bundle bundle);

    void initEvents();
}
