/*
 * Checks the launcher's splash screen. It is still open at 1.4 s and finishing by 1.6 s, after
 * which it starts either the welcome pages on first run or the main tabs on a later run, signing
 * the stored account in again. launch is shared by both tests, and the stored first_go_app_code
 * value decides which branch runs.
 */
package com.zaltetia.android.ipolice.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    private StartActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, which proves StartActivity is what
        // the system opens.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // At 1400 ms the splash is still open and by 1600 ms it is finishing, so its delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(start.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(start.isFinishing());
        return start;
    }

    @Test
    public void firstRunShowsTheWelcomePagesWhoseLastPageOpensTheMainTabs() {
        Intent welcome = shadowOf(launch()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // On first run the welcome screen gets the start flag and the first-run marker is stored
        // as 1.
        assertTrue(welcome.getBooleanExtra("intent_extra_start_boolean", false));
        assertEquals(1, MyApplication.getPreferenceHelper().getInt("first_go_app_code", 0));

        WelcomeActivity pages = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        ViewPager pager = pages.findViewById(R.id.vp_welcome);
        // Jumps to the last page without animation; idling lets the pager lay that page out before
        // its button is looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        lastPageButton(pager).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pages.isFinishing());
    }

    /** The button of the page on show (the pager keeps its neighbours too, where it stays hidden). */
    public static View lastPageButton(ViewPager pager) {
        // Every attached page is expected to contain the button, so a page without it fails here;
        // the visible button is on the page actually shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_welcome_go);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no page shows the button");
    }

    @Test
    public void laterRunSignsTheStoredAccountInAgainAndOpensTheMainTabs() throws Exception {
        String uid = rule.register("13800000101", "secret1", "老王").getString("uid");
        // Presetting the marker to 1 and storing a username and password sends launch down the
        // later-run path.
        MyApplication.getPreferenceHelper().putInt("first_go_app_code", 1);
        MyApplication.getPreferenceHelper().putString("login_username", "13800000101");
        MyApplication.getPreferenceHelper().putString("passWord", "secret1");

        Intent main = shadowOf(launch()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The token is written only after the sign-in request comes back, so the test polls until
        // it is non-empty.
        ServerRule.waitUntil(() -> !MyApplication.getSharedValue(SharedGet.token).isEmpty());
        assertEquals(uid, MyApplication.getSharedValue(SharedGet.uid));
        // The server resolves the stored token to the registered uid, showing the token is live
        // for that account.
        assertEquals(uid, rule.call("UCenter", "getUser", "token", MyApplication.getSharedValue(SharedGet.token))
                .getJSONObject("data").getString("uid"));
    }
}
