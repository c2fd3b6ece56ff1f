/*
 * Walks quick registration across screens. The login screen's quick-register button opens the code
 * screen, the server's SMS code opens RegisterActivity, and committing a nickname with two
 * matching passwords creates the account. next() takes the intent the previous screen started,
 * checks its target class and builds that screen, so each helper hands its screen to the next one.
 * The login field keeps the first screen so the success test can check that registering also
 * finishes it. Results are checked both in the app's shared values and on the server through
 * rule.call.
 */
package com.zaltetia.android.ipolice.vm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;

/** Quick registration from the login screen: the phone's code, then the account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by askForCode and read by the success test to check that the login screen was finished
     * too.
     */
    private LoginActivity login;

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Consumes the recorded intent. Fails with "nothing started" rather than a null pointer when
     * no screen was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the login screen to the code screen, where the code for mobile has been asked for. */
    private GetCodeActivity askForCode(String mobile) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_quick_register).performClick();
        GetCodeActivity code = next(login, GetCodeActivity.class);
        type(code, R.id.et_phone_number, mobile);
        code.findViewById(R.id.btn_get_code).performClick();
        // Waits only for some toast, then asserts its exact text separately, so a different toast
        // fails with a clear message instead of a timeout.
        ServerRule.waitUntil(() -> rule.server.lastSmsCode(mobile) != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信发送成功,请等待验证!", ShadowToast.getTextOfLatestToast());
        return code;
    }

    private RegisterActivity enterCode(GetCodeActivity code, String vcode) {
        type(code, R.id.et_verification_code, vcode);
        code.findViewById(R.id.btn_user_Next).performClick();
        // peek leaves the intent in place so next() can still take it and build the register
        // screen.
        ServerRule.waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        return next(code, RegisterActivity.class);
    }

    @Test
    public void registeringCreatesTheAccountStoresItsTokenAndOpensTheMainTabs() throws Exception {
        // The code the server recorded for this mobile is entered, so the code check passes and
        // the register screen opens.
        RegisterActivity register = enterCode(askForCode("13800000111"), rule.server.lastSmsCode("13800000111"));
        type(register, R.id.et_input_nickname, "小陈");
        type(register, R.id.et_input_password, "secret1");
        type(register, R.id.et_input_again_password, "secret1");
        register.findViewById(R.id.btn_commit).performClick();
        ServerRule.waitUntil(() -> register.isFinishing());
        // Runs any tasks still queued on the main looper before the checks on the started screen
        // and the login screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.isLoggedIn());
        String token = MyApplication.getSharedValue(SharedGet.token);
        // The account is read back from the server with the stored token, checking uid, mobile and
        // nickname against what was typed.
        JSONObject me = rule.call("UCenter", "getUser", "token", token).getJSONObject("data");
        assertEquals(MyApplication.getSharedValue(SharedGet.uid), me.getString("uid"));
        assertEquals("13800000111", me.getString("mobile"));
        assertEquals("小陈", me.getString("nickname"));
        // A code of 0 from a direct server login proves the password was saved as typed.
        assertEquals(0, rule.call("UCenter", "login", "username", "13800000111", "password", "secret1").getIntValue("code"));
    }

    @Test
    public void aWrongCodeOrTwoDifferentPasswordsAreRefused() throws Exception {
        GetCodeActivity code = askForCode("13800000112");
        // A code guaranteed to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(code, R.id.et_verification_code, "000000".equals(rule.server.lastSmsCode("13800000112")) ? "111111" : "000000");
        code.findViewById(R.id.btn_user_Next).performClick();
        ServerRule.waitUntil(() -> "验证码错误,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());

        // The same code screen stays usable after a refusal; entering the real code then opens the
        // register screen.
        RegisterActivity register = enterCode(code, rule.server.lastSmsCode("13800000112"));
        type(register, R.id.et_input_nickname, "小褚");
        type(register, R.id.et_input_password, "secret1");
        type(register, R.id.et_input_again_password, "secret2");
        register.findViewById(R.id.btn_commit).performClick();
        // The password mismatch is refused without waiting on the server; idling the looper is
        // enough to see the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A nonzero login code shows no account was created with the first password.
        assertTrue(rule.call("UCenter", "login", "username", "13800000112", "password", "secret1").getIntValue("code") != 0);
    }
}
