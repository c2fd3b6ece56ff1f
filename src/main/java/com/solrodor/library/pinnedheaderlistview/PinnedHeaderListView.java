/*
 * Draws one shared header view over a ListView's rows and moves it according to a state the
 * adapter reports for the first visible row. setPinnedHeaderInit must run first: it stores the
 * adapter, takes the adapter's header view, and installs the adapter as both data source and
 * scroll listener. onMeasure and onLayout then size the header and place it at the top.
 * configureHeaderView, called from onLayout with the first visible position, decides whether the
 * header shows and where its top sits. dispatchDraw paints the header after the rows, reading the
 * visibility flag and size fields that these steps share.
 */
package com.solrodor.library.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that keeps the header of the first visible row's section pinned at its top; the next
 * section's first row pushes it up.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * What a list asks its adapter about the pinned header.
     */
    public interface PinnedHeaderAdapter {
        /** 0: no header; 1: header at the top; 2: last row of its section, header pushed up. */
        int getPinnedHeaderState(int position);

        /**
         * Lets the adapter fill the header for the given row; alpha is MAX_ALPHA when the header
         * sits fully at the top and smaller while it is being pushed up.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Full opacity on the 0..255 alpha scale; state 2 scales it down in proportion to how much of
     * the header still shows.
     */
    private static final int MAX_ALPHA = 255;

    /**
     * Set together with headerView in setPinnedHeaderInit; until then configureHeaderView returns
     * at once.
     */
    private PinnedHeaderAdapter pinnedHeaderAdapter;
    /**
     * Never added as a child here: it is measured, laid out and drawn by hand in onMeasure,
     * onLayout and dispatchDraw.
     */
    private View headerView;
    /**
     * Written only by configureHeaderView; dispatchDraw paints the header only while it is true.
     */
    private boolean headerViewVisible;
    /**
     * Measured size from onMeasure, reused by every layout call so the header keeps its size while
     * it moves.
     */
    private int headerViewWidth;
    private int headerViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the adapter's rows under its pinned header, and lets the blade's letters jump to the
     * first row of their section.
     */
    public void setPinnedHeaderInit(final PinnedHeaderListViewAdapter<?> adapter, BladeView blade) {
        pinnedHeaderAdapter = adapter;
        // Fetched before setAdapter and the final requestLayout so the coming measure and layout
        // pass can size and place it.
        headerView = adapter.getHeaderView(this);
        setFadingEdgeLength(0);
        setAdapter(adapter);
        // The adapter doubles as the scroll listener, so it must also implement
        // AbsListView.OnScrollListener.
        setOnScrollListener(adapter);
        blade.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String letter) {
                // Sections are matched with equals against the tapped letter, so they must be the
                // same strings the blade sends; a letter with no section does nothing.
                Object[] sections = adapter.getSectionIndexer().getSections();
                for (int i = 0; i < sections.length; i++) {
                    if (letter.equals(sections[i])) {
                        // Example: if the letter matches section 3 and the indexer maps it to row
                        // 40, the list jumps to row 40; a position outside 0..count-1 is ignored
                        // rather than passed to setSelection.
                        int position = adapter.getSectionIndexer().getPositionForSection(i);
                        if (position >= 0 && position < adapter.getCount()) {
                            setSelection(position);
                        }
                        // Stops at the first matching section even when its position was rejected.
                        return;
                    }
                }
            }
        });
        // Forces a fresh measure and layout so the new header gets its size and position.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs after the list itself, so its width follows the
            // list's.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerViewWidth = headerView.getMeasuredWidth();
            headerViewHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Starts at the top-left with its measured size; configureHeaderView then moves it up
            // if the first row ends a section.
            headerView.layout(0, 0, headerViewWidth, headerViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the given first visible row.
     */
    public void configureHeaderView(int position) {
        // Both are null before setPinnedHeaderInit, so early layout passes skip the header.
        if (headerView == null || pinnedHeaderAdapter == null) {
            return;
        }
        switch (pinnedHeaderAdapter.getPinnedHeaderState(position)) {
            // State 1: full alpha, and the header is put back at the top only if it had been
            // moved, which avoids a layout call when it is already there.
            case 1:
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerViewWidth, headerViewHeight);
                }
                headerViewVisible = true;
                break;
            case 2:
                // The first visible row; null when the list has no children, and then the header
                // stays at the top with full alpha.
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = MAX_ALPHA;
                // The header follows the first row's bottom once it rises above the header height.
                // Example: header 60 px, row bottom at 45 gives y = -15 and alpha = 255 * 45 / 60
                // = 191, so the header sits 15 px above the top, about three quarters opaque.
                if (firstView != null && firstView.getBottom() < headerViewHeight) {
                    y = firstView.getBottom() - headerViewHeight;
                    // Multiplying before dividing keeps the fraction under integer division.
                    alpha = MAX_ALPHA * (headerViewHeight + y) / headerViewHeight;
                }
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerViewWidth, headerViewHeight + y);
                }
                headerViewVisible = true;
                break;
            // Any other state, such as 0, hides the header but keeps its last layout.
            default:
                headerViewVisible = false;
                break;
        }
        // Redraws so dispatchDraw picks up the new visibility and position.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerViewVisible) {
            // Painted after the rows so it lies over them, at the position set by its last layout
            // call.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
