/*
 * Follows an article's picture from the article screen into the full-screen browser and checks
 * that the page counter follows swipes. The article loads from the ServerRule backend. Its image
 * tap must start ImageBrowseActivity, and that started intent is reused to build the browser so
 * the browser gets the same extras.
 */
package com.zaltetia.android.ipolice.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.index.NewsInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** A finger drawn from right to left across the pager. */
    private static void swipeLeft(ViewPager pager) {
        // All events share one down time, with moves 20 ms apart and the up at 100 ms. On a 400 px
        // wide pager the finger goes 360, 280, 160, 40, far and fast enough to page forward by
        // one.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.7f, pager.getWidth() * 0.4f, pager.getWidth() * 0.1f};
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    @Test
    public void anArticlesPicturesShowFullScreenWithTheirCounter() {
        Intent intent = new Intent().putExtra("intent_extra_news_tid", "1011").putExtra("intent_extra_news_cid", "news_police");
        NewsInfoActivity article = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        // Polls until the title has text, meaning the article detail has arrived before the image
        // is tapped.
        ServerRule.waitUntil(() -> ((TextView) article.findViewById(R.id.tv_title)).length() > 0);
        article.findViewById(R.id.imageView).performClick();
        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), started.getComponent().getClassName());

        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, started).setup().get();
        ViewPager pager = browse.findViewById(R.id.vp_image_browse);
        TextView counter = browse.findViewById(R.id.tv_picture_num);
        // The counter reads current over total, counting from 1, so the first page of three shows
        // 1/3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", counter.getText().toString());
        swipeLeft(pager);
        assertEquals("2/3", counter.getText().toString());
        swipeLeft(pager);
        assertEquals("3/3", counter.getText().toString());
    }
}
