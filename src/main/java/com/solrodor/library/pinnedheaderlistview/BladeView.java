/*
 * A vertical letter index that draws the LETTERS array in equal slots and turns a touch into a
 * slot index. Down and move events report a newly entered letter to the listener, and any other
 * action clears the choice. choose is shared by onTouchEvent, which sets it, and onDraw, which
 * highlights it.
 */
package com.solrodor.library.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar "#", "A" to "Z". Touching or dragging over a letter reports that letter to
 * the listener; PinnedHeaderListView listens to jump to the letter's section.
 */
public class BladeView extends View {

    public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the letter being touched, or -1 when the bar is not touched.
     */
    private int choose = -1;

    public interface OnItemClickListener {
        void onItemClick(String letter);
    }

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choose >= 0) {
            // A translucent backdrop is drawn only while a finger is on the bar.
            canvas.drawColor(0x40000000);
        }
        // Each letter gets an equal slot of the height: a 540 px view gives 540 / 27 = 20 px.
        float slot = (float) getHeight() / LETTERS.length;
        // The text fills 80% of the slot but never exceeds 12sp, so on a tall view the letters
        // stay small and on a short one they shrink to fit.
        paint.setTextSize(Math.min(slot * 0.8f, maxTextSize));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            // The baseline sits a fifth of a slot above the slot's bottom: with 20 px slots, "#"
            // is drawn at y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 1) - slot * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y is scaled to a slot: y = 100 on a 540 px view gives 100 / 540 * 27 = 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A drag above or below the view is clamped to "#" or "Z" rather than indexing outside the
        // array.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears only a change of letter, so moving within one slot does not
                // report the same letter again.
                if (index != choose) {
                    choose = index;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action clear the highlight and backdrop.
                choose = -1;
                invalidate();
                return true;
        }
    }
}
