/*
 * Drives the main screen's business grid into the web page screen in a Robolectric test. It checks
 * the third cell's label and the intent that cell starts, then the title and the URL the page
 * loads with JavaScript on. It ends with how the loading dialog and the back button react. JUnit
 * sets up the ServerRule field around the test.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void businessProgressOpensItsPageInTheWebView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView business = main.findViewById(R.id.gv_business);
        // populateItems makes the grid build its child views, so getChildAt(2) returns the third
        // cell; without it the grid has no children in the test.
        shadowOf(business).populateItems();
        assertEquals("业务进度", ((TextView) business.getChildAt(2).findViewById(R.id.tv_adapter_index_business)).getText().toString());
        // Fires the grid's item click listener as a tap on position 2. The resulting intent is
        // read from the main activity's shadow instead of being launched.
        business.performItemClick(business.getChildAt(2), 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        // The captured intent is replayed into a new WebViewActivity, so its extras are what set
        // the title and the URL checked below.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("业务进度", ((TextView) page.findViewById(R.id.tv_ads_title_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv_ads_info);
        assertEquals("http://m.safecity.example/bzjd.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // a volume key on the loading dialog leaves the page open
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());

        // with no page behind it, back leaves the screen
        page.findViewById(R.id.ib_ads_title_back).performClick();
        assertTrue(page.isFinishing());
        // Back on the loading dialog closes it
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent because a dialog treats Back as pressed on the key-up that
        // follows a tracked key-down.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(loading.isShowing());
    }
}
