package com.zaltetia.android.ipolice.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * List whose rows slide left under the finger to show an action area of getRightViewWidth()
 * pixels laid out past their right edge; one row is open at a time. Like ScrollListView it takes
 * the full height of its rows, for use inside a scroll view.
 */
public class SwipeListView extends ScrollListView {

    /** Width of a row's right-hand area; the adapter lays it out with this width. */
    private static final int RIGHT_VIEW_WIDTH = 300;

    private final int touchSlop;
    private float downX;
    private float downY;
    /** Row under the finger. */
    private View pointChild;
    private boolean swiping;
    private boolean shown;
    private View currentItemView;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return RIGHT_VIEW_WIDTH;
    }

    /**
     * Whether a row has its right-hand area open.
     */
    public boolean isShowns() {
        return shown;
    }

    /**
     * The row opened last.
     */
    public View getCurrentItemView() {
        return currentItemView;
    }

    /**
     * Slides the row back, closing its right-hand area; animated when anim is true.
     */
    public void hiddenRight(View view, boolean anim) {
        scrollRow(view, 0, anim);
        if (view == currentItemView) {
            shown = false;
        }
    }

    private void showRight(View view) {
        if (shown && currentItemView != view) {
            hiddenRight(currentItemView, true);
        }
        scrollRow(view, RIGHT_VIEW_WIDTH, true);
        currentItemView = view;
        shown = true;
    }

    private void scrollRow(View view, int x, boolean anim) {
        if (anim) {
            ObjectAnimator.ofInt(view, "scrollX", view.getScrollX(), x).setDuration(200).start();
        } else {
            view.scrollTo(x, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startsSwipe(ev)) {
                    // The list's own tap and long press on this row are called off.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int start = shown && pointChild == currentItemView ? RIGHT_VIEW_WIDTH : 0;
                    int offset = (int) (start + downX - ev.getX());
                    pointChild.scrollTo(Math.max(0, Math.min(RIGHT_VIEW_WIDTH, offset)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (pointChild.getScrollX() > RIGHT_VIEW_WIDTH / 2) {
                        showRight(pointChild);
                    } else {
                        hiddenRight(pointChild, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        pointChild = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Touching another row closes the open one.
        if (shown && currentItemView != pointChild) {
            hiddenRight(currentItemView, true);
        }
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (pointChild != null && dx > touchSlop && dx > dy) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }
}
