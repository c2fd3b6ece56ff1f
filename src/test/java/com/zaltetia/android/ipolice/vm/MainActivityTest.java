/*
 * Exercises the main tabbed screen: switching tabs with a login gate on the third tab, exiting on
 * a second back press, the location fix kept in MyApplication, and signing out when the IM
 * connection reports the account in use on another device. Each test builds MainActivity through
 * start, which also drains the main looper so fragment transactions and posted work have run
 * before anything is asserted. ServerRule supplies the backend and signing in. The location
 * properties are cleared after each test so they cannot leak into later ones.
 */
package com.zaltetia.android.ipolice.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.easemob.chat.ChatCloud;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.MapEntity;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.discover.DiscoverFragment;
import com.zaltetia.android.ipolice.vm.index.IndexFragment;
import com.zaltetia.android.ipolice.vm.my.MyFragment;
import com.zaltetia.android.ipolice.vm.my.MySetActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @After
    public void forgetPosition() {
        System.clearProperty("ipolice.location.latitude");
        System.clearProperty("ipolice.location.city");
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment commits made during setup are posted to the looper; idling runs them so shown
        // finds a fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Object shown(MainActivity main) {
        // Returns whatever fragment currently fills the tab content container; callers only test
        // its type.
        return main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
    }

    private static void pressBack(MainActivity main) {
        // A full press, down then up, as the system delivers it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsMoveBetweenHomeDiscoverAndMineWhichAsksForLoginWhenNobodyIsLoggedIn() throws Exception {
        MainActivity main = start();
        FragmentTabHost tabs = main.findViewById(R.id.tab_host);
        assertTrue(shown(main) instanceof IndexFragment);

        tabs.setCurrentTabByTag("Tab2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof DiscoverFragment);

        tabs.setCurrentTabByTag("Tab3");
        shadowOf(Looper.getMainLooper()).idle();
        // With nobody logged in, the third tab starts LoginActivity instead, and the host falls
        // back to Tab2 with the Discover fragment still shown.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Tab2", tabs.getCurrentTabTag());
        assertTrue(shown(main) instanceof DiscoverFragment);

        // After sign-in the same tab switch shows MyFragment and starts no other screen, so
        // getNextStartedActivity gives null.
        rule.signIn("13800000102", "secret1", "小李");
        tabs.setCurrentTabByTag("Tab3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MyFragment);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwice() {
        MainActivity main = start();
        pressBack(main);
        // The first press only shows the exit hint; the second, with no clock time advanced,
        // finishes the activity.
        assertEquals("再按一次退出程序~", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLocationDeviceFixIsKeptForTheScreensThatSendMyPosition() {
        // Only latitude and city are set through properties here; the longitude and address
        // asserted below are not set by this test.
        System.setProperty("ipolice.location.latitude", "39.9042");
        System.setProperty("ipolice.location.city", "北京市");
        start();
        MapEntity position = MyApplication.getMapEntity();
        // Doubles are compared within 1e-9.
        assertEquals(39.9042, position.getMapPositionY(), 1e-9);
        assertEquals(114.3055, position.getMapPositionX(), 1e-9);
        assertEquals("北京市", position.getCity());
        assertEquals("湖北省武汉市江汉区解放大道", position.getName());
    }

    @Test
    public void accountUsedElsewhereSignsOutClosesTheScreensAndShowsLogin() throws Exception {
        rule.signIn("13800000103", "secret1", "老张");
        MainActivity main = start();
        assertTrue(DemoHXSDKHelper.getInstance().isLogined());
        // A second open screen is built so the test can check that sign-out closes it too.
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();

        // A disconnect with the conflict code stands for the account logging in elsewhere. After
        // idling, the test expects the toast, token and uid reset to empty strings rather than
        // null, IM logged out, both screens finishing and LoginActivity started.
        ChatCloud.disconnect(ChatCloud.CONNECTION_CONFLICT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您的账号已经在其他设备上登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isLoggedIn());
        assertEquals("", MyApplication.getSharedValue(MyApplication.SharedGet.token));
        assertEquals("", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        assertFalse(DemoHXSDKHelper.getInstance().isLogined());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedMainScreenSignsOutOnceWhenTheAccountIsUsedElsewhere() throws Exception {
        rule.signIn("13800000104", "secret1", "老王");
        // Recreating replaces the first MainActivity instance with a new one, so a listener still
        // registered by the first instance would show a second toast.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken as a baseline because sign-in and recreation may already have shown
        // toasts.
        int toasts = ShadowToast.shownToastCount();

        ChatCloud.disconnect(ChatCloud.CONNECTION_CONFLICT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("您的账号已经在其他设备上登陆", ShadowToast.getTextOfLatestToast());
    }
}
