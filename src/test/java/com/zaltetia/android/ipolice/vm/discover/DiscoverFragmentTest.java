/*
 * Checks which screen each Discover button starts when signed in, which buttons start
 * LoginActivity for a guest, and the once-a-day check-in. openDiscover builds the main screen,
 * switches it to Tab2 and keeps it in main. tap then clicks a view there and returns the next
 * started intent, and assertOpens compares that intent's class name.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.example.qr_codescan.QrActivity;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;
import com.zaltetia.android.ipolice.vm.index.store.IndexIntegralActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;

/** The Discover tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by openDiscover, which must run before tap.
     */
    private MainActivity main;

    private void openDiscover() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("Tab2");
        // Idling attaches the Discover fragment's views so the buttons can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int button) {
        main.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // A null intent means the click started nothing.
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        rule.signIn("13800000107", "secret1", "小周");
        openDiscover();
        assertOpens(DiscoverAlertAty.class, tap(R.id.discover_btn_nearby_alarm));
        assertOpens(DiscoverVideoAty.class, tap(R.id.discover_btn_nearby_video));
        assertOpens(DiscoverStationAty.class, tap(R.id.discover_btn_nearby_police_station));
        assertOpens(DiscoverPeopleAty.class, tap(R.id.discover_btn_nearby_people));
        assertOpens(QrActivity.class, tap(R.id.discover_btn_scan));
        assertOpens(QuickPhotoActivity.class, tap(R.id.discover_btn_photo));
        assertOpens(IndexIntegralActivity.class, tap(R.id.discover_btn_store));
        main.findViewById(R.id.ib_main_title_message).performClick();
        // The message button starts its screen only after some posted or background work, so the
        // test polls with peek, which leaves the intent in place for the next line.
        ServerRule.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertOpens(HXMainActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginGatedButtonsAskForLoginWhenNobodyIsLoggedIn() {
        openDiscover();
        // The nearby-alarm button is not gated and opens its screen for a guest too.
        assertOpens(DiscoverAlertAty.class, tap(R.id.discover_btn_nearby_alarm));
        assertOpens(LoginActivity.class, tap(R.id.discover_btn_nearby_video));
        assertOpens(LoginActivity.class, tap(R.id.discover_btn_nearby_people));
        assertOpens(LoginActivity.class, tap(R.id.discover_btn_photo));
        assertOpens(LoginActivity.class, tap(R.id.discover_btn_store));
        assertOpens(LoginActivity.class, tap(R.id.ll_main_title_sign));
        assertOpens(LoginActivity.class, tap(R.id.ib_main_title_message));
    }

    @Test
    public void checkInSendsMyPositionOnceADay() throws Exception {
        rule.signIn("13800000108", "secret1", "小吴");
        openDiscover();
        String token = MyApplication.getSharedValue(SharedGet.token);
        tap(R.id.ll_main_title_sign);
        ServerRule.waitUntil(() -> "签到成功。".equals(ShadowToast.getTextOfLatestToast()));
        // The check-in stores the address of the location fix as the user's area on the server.
        assertEquals("湖北省武汉市江汉区解放大道",
                rule.call("UCenter", "getUser", "token", token).getJSONObject("data").getString("area"));
        // A second check-in the same day is refused with the already-checked-in toast.
        tap(R.id.ll_main_title_sign);
        ServerRule.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
