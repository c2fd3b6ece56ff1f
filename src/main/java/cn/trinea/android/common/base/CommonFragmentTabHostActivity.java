/*
 * Base FragmentActivity that builds a FragmentTabHost from parallel arrays given by the subclass,
 * then runs the usual init hooks. onCreate(savedInstanceState, layoutId) sets the layout, checks
 * the class name length and calls preInit and initBoot. It then builds the tabs before initViews,
 * initData and initEvents, so those hooks can use mFragmentTabHost and mTabWidget. Each tab i
 * takes its tag and label from getTabText()[i], its fragment class from getTabClazz()[i] and its
 * icon from getTabImage()[i]. getTabResId() supplies the indicator layout and the ids of its image
 * and text views.
 */
package cn.trinea.android.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

public abstract class CommonFragmentTabHostActivity extends FragmentActivity implements BaseInterface, LoggerInterface {
    public Activity          activity;
    /**
     * Found and set up in initParentTabs. It is null until onCreate reaches that step.
     */
    public FragmentTabHost   mFragmentTabHost;
    /**
     * Taken from the tab host in hiddenDividers and returned by getTabWidget.
     */
    public TabWidget         mTabWidget;

    /**
     * 设置View时,是否有特殊的需求,例如去除掉拖动Title.
     */
    public void preSetContentView() {
    }

    /**
     * 初始化 若有特殊需求覆盖此函数
     */
    public void preInit(Bundle savedInstanceState) {
    }

    /**
     * The subclass's onCreate(Bundle) must call this overload with a layout that contains the tab
     * host.
     */
    protected void onCreate(Bundle savedInstanceState, int view) {
        super.onCreate(savedInstanceState);
        preSetContentView();
        setContentView(view);
        activity = this;
        if (getClass() == null) {
            throw new NullPointerException("getClazz() 值为空");
        }

        if (getClass().getSimpleName().trim().length() > 23) {
            throw new IllegalArgumentException("Class 的命名长度超过23");
        }
        preInit(savedInstanceState);
        initBoot();
        // Runs after initBoot and before initViews, so the subclass's arrays must be ready by the
        // end of initBoot.
        initParentTabs();
        initViews();
        initData(getIntent());
        initEvents();
    }

    /**
     * 承载 Tab 内容的容器 id
     * 
     * @return
     */
    public abstract int getRealTabContent();

    public abstract String[] getTabText();

    public abstract Class<?>[] getTabClazz();

    public abstract int[] getTabImage();

    /**
     * Tab 项的布局 id、图片 id、文字 id
     * 
     * @return
     */
    public abstract int[] getTabResId();

    private void initParentTabs() {
        // The layout must contain a FragmentTabHost with the id android.R.id.tabhost. Otherwise
        // setup fails with NullPointerException or ClassCastException.
        mFragmentTabHost = findViewById(android.R.id.tabhost);
        // getRealTabContent() is the id of the container that shows the selected tab's fragment.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), getRealTabContent());

        initTabWiget();

        hiddenDividers();
    }

    private void initTabWiget() {
        // The tab count comes from getTabText().length. getTabClazz() and getTabImage() must be at
        // least that long or indexing throws ArrayIndexOutOfBoundsException. The label text also
        // serves as the tab tag, so duplicate labels give duplicate tags.
        for (int i = 0, size = getTabText().length; i < size; i++) {
            TabHost.TabSpec tabItem = mFragmentTabHost.newTabSpec(getTabText()[i]).setIndicator(getTabItemView(i));
            // Each tab's fragment is added with no arguments bundle.
            mFragmentTabHost.addTab(tabItem, getTabClazz()[i], null);
        }
    }

    /**
     * 隐藏分割线
     */
    @SuppressLint("NewApi")
    public void hiddenDividers() {
        // Stores the widget so that getTabWidget returns it after setup.
        mTabWidget = mFragmentTabHost.getTabWidget();
        mTabWidget.setStripEnabled(false);
        // setShowDividers exists only from Honeycomb (API 11) on. On older versions only the strip
        // is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mTabWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * @param position
     * @return
     */
    private View getTabItemView(int position) {
        // getTabResId() is read as {layout, image view id, text view id}. For position 2, a fresh
        // copy of the layout is inflated and filled with getTabImage()[2] and getTabText()[2].
        View view = getLayoutInflater().inflate(getTabResId()[0], null);

        ImageView imageView = view.findViewById(getTabResId()[1]);
        imageView.setImageResource(getTabImage()[position]);

        TextView textView = view.findViewById(getTabResId()[2]);
        textView.setText(getTabText()[position]);

        return view;
    }

    /**
     * find view 简化操作<br/>
     * 
     * <pre>
     * <Button android:id="@+id/btn_home_leader_submit" />
     * Button btn_home_leader_submit = (Button) findViewById(R.id.btn_home_leader_submit); // 操作前
     * ((TextView) findViewById(R.id.tv_fso)).setOnClickListner(this); // 操作后
     * 
     * @param resId
     * @return
     */
    public <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public TabWidget getTabWidget() {
        return mTabWidget;
    }

    public FragmentTabHost getFragmentTabHost() {
        return mFragmentTabHost;
    }
}
