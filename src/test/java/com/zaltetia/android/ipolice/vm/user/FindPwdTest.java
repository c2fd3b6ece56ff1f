/*
 * Drives the forgotten-password flow through Robolectric screens against the server that
 * ServerRule provides. codeSent registers an account with the old password and keeps its uid in
 * the uid field. It then follows the login screen's find-password button to the code screen and
 * has an SMS code sent. The success test enters the server's code, sets a new password, and checks
 * on a fresh login screen that the old password is refused and the new one logs in as the same
 * uid. The other test shows that a wrong code keeps the user on the code screen.
 */
package com.zaltetia.android.ipolice.vm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

/** Forgotten password: LoginActivity -> GetCodeActivity (SMS code) -> FindPwdActivity -> LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    /**
     * The same number registers the account, receives the SMS code and logs in, so every step
     * refers to one account.
     */
    private static final String PHONE = "13900000001";

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Filled by codeSent and read at the end of the success test, so codeSent must run first in
     * each test.
     */
    private String uid;

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the code screen from the login screen's find-password button and has the code sent. */
    private GetCodeActivity codeSent() throws Exception {
        // Registering inside codeSent means every test starts with an existing account whose
        // password is "oldpass".
        uid = rule.register(PHONE, "oldpass", "小张").getString("uid");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_find_pwd).performClick();
        // Robolectric only records the started intent and does not launch it, so the test builds
        // the next screen itself from that intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), intent.getComponent().getClassName());
        GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class, intent).setup().get();
        type(getCode, R.id.et_phone_number, PHONE);
        getCode.findViewById(R.id.btn_get_code).performClick();
        // Both conditions are needed: the code must exist on the server, and the toast shows the
        // screen itself received the success reply.
        ServerRule.waitUntil(() -> rule.server.lastSmsCode(PHONE) != null
                && "短信发送成功,请等待验证!".equals(ShadowToast.getTextOfLatestToast()));
        return getCode;
    }

    @Test
    public void theCodeLetsANewPasswordReplaceTheOldOne() throws Exception {
        GetCodeActivity getCode = codeSent();
        // lastSmsCode answers the code the server recorded for this phone, so the test types the
        // real code.
        type(getCode, R.id.et_verification_code, rule.server.lastSmsCode(PHONE));
        getCode.findViewById(R.id.btn_user_Next).performClick();
        ServerRule.waitUntil(getCode::isFinishing);

        Intent intent = shadowOf(getCode).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), intent.getComponent().getClassName());
        // The phone travels to FindPwdActivity in this extra; the password change has no other way
        // to know the account.
        assertEquals(PHONE, intent.getStringExtra("intent_extra_user_phone"));
        FindPwdActivity findPwd = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
        type(findPwd, R.id.et_input_password, "newpass");
        type(findPwd, R.id.et_input_again_password, "newpass");
        findPwd.findViewById(R.id.btn_commit).performClick();
        ServerRule.waitUntil(findPwd::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        intent = shadowOf(findPwd).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_login_name, PHONE);
        type(login, R.id.et_login_pwd, "oldpass");
        login.findViewById(R.id.btn_login).performClick();
        // The old password must be refused once the reset has gone through, and the login screen
        // stays open.
        ServerRule.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_pwd, "newpass");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.waitUntil(login::isFinishing);
        // The stored uid must match the registered one, which shows the new password logs into the
        // same account.
        assertEquals(uid, MyApplication.getSharedValue(SharedGet.uid));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        GetCodeActivity getCode = codeSent();
        String code = rule.server.lastSmsCode(PHONE);
        // Picks a code that cannot match: a real code of "000000" gives "111111", and any other
        // code gives "000000".
        type(getCode, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        getCode.findViewById(R.id.btn_user_Next).performClick();
        ServerRule.waitUntil(() -> "验证码错误,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(getCode.isFinishing());
        // Null means the code screen started no next screen after the refusal.
        assertNull(shadowOf(getCode).getNextStartedActivity());
    }
}
