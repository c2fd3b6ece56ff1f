/*
 * Keeps a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, in step
 * with that pager. setViewPager registers a page-change listener, rebuilds the tabs and takes the
 * pager's current item as the selected tab. Scroll callbacks store the page and its fraction in
 * currentPosition and currentPositionOffset and redraw; page selection also recolours the tabs and
 * centres the selected one through updateTabs. onDraw reads the same two fields to place the
 * underline between the current tab and the next, so until setViewPager runs there are no tabs and
 * nothing is drawn.
 */
package com.zaltetia.android.ipolice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. A tab
 * click shows its page; the current page's tab is coloured and underlined, and the underline
 * follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Used both for the selected tab's text and for the underline paint.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = Color.DKGRAY;

    /**
     * The scroll view's only child; child i must be the tab of page i, because updateTabs and
     * onDraw index it by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition to the next page, as ViewPager reports it while
     * scrolling; reset to 0 once a page is selected.
     */
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the tabs are narrower, so the tab
        // weights can share the spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        tabPadding = dp(16);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. at density 1.5, dp(2) is 3.0, giving 3 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the underline moves here; tab colours change in onPageSelected.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0;
                updateTabs();
            }
        });
        // Clears earlier tabs so a rebuild doesn't append a second set.
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, or this call throws.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // With fillViewport, weight 1 splits any spare width equally on top of each tab's text
            // width; when the tabs are wider than the strip, the weight has no effect and the row
            // scrolls instead.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // Centres the tab, e.g. strip width 400 and a tab at left 600 with width 100 gives
            // scroll x 450, showing the tab at 150 to 250.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // getChildAt gives null for an index out of range, e.g. before any tabs exist.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            // Interpolates toward the next tab, e.g. tab 0..100, next tab 100..250 and offset 0.4
            // give an underline from 40 to 160.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // A bar indicatorHeight pixels high along the bottom edge of the strip.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
