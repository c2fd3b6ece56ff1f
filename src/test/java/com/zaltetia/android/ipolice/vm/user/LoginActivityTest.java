/*
 * Checks LoginActivity against the ServerRule server. A good login closes the screen and stores
 * phone, password, uid, token, username and nickname in the app's shared values. A wrong password
 * leaves the screen open with the server's error and no stored token, and bad input is refused on
 * the screen itself. logIn builds a fresh activity, fills both fields and clicks, then returns at
 * once, so each test chooses what to wait for.
 */
package com.zaltetia.android.ipolice.vm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Returns straight after the click without waiting; tests that need the server's answer wait
     * on a condition afterwards.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void logInStoresTheAccountAndClosesTheScreen() throws Exception {
        // Registers through the rule first so the login has a real account and a uid to compare
        // against.
        String uid = rule.register("13800000001", "secret1", "小王").getString("uid");

        LoginActivity activity = logIn("13800000001", "secret1");
        ServerRule.waitUntil(activity::isFinishing);

        assertEquals("13800000001", MyApplication.getSharedValue(SharedGet.login));
        assertEquals("secret1", MyApplication.getSharedValue(SharedGet.password));
        assertEquals(uid, MyApplication.getSharedValue(SharedGet.uid));
        String token = MyApplication.getSharedValue(SharedGet.token);
        // Using the stored token in a server getUser call proves it is a live token for this
        // account, not just any stored text.
        assertEquals(uid, rule.call("UCenter", "getUser", "token", token).getJSONObject("data").getString("uid"));
        assertEquals("13800000001", MyApplication.getSharedValue(SharedGet.username));
        // The nickname is kept in the preference helper under "nickName", apart from the shared
        // values read above.
        assertEquals("小王", MyApplication.getPreferenceHelper().getString("nickName", ""));
    }

    @Test
    public void wrongPasswordShowsTheServerError() throws Exception {
        rule.register("13800000002", "secret2", "小李");

        LoginActivity activity = logIn("13800000002", "wrong");
        ServerRule.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A refused login must leave no token behind.
        assertEquals("", MyApplication.getSharedValue(SharedGet.token));
    }

    @Test
    public void emptyFieldsAndBadPhoneAreRefusedOnTheScreen() {
        // The toast is read right after the click with no wait, so these refusals come from the
        // screen and need no server round trip.
        assertRefused("", "secret", "请输入手机号");
        assertRefused("13800000003", "", "请输入密码");
        assertRefused("12345", "secret", "请输入正确的手机号或用户名");
    }

    /**
     * Each case builds its own activity, so the latest toast belongs to this click.
     */
    private void assertRefused(String phone, String password, String toast) {
        LoginActivity activity = logIn(phone, password);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
