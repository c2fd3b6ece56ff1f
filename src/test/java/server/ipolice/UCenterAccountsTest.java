/*
 * Checks UCenter account calls at the form level: register and login, SMS code checking, token
 * checks and password reset. register() always uses PHONE, so a second call in the same test hits
 * an existing mobile. assertRefused treats a reply as refused only when its code is nonzero and
 * its error text is not empty.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;

import com.zaltetia.android.ipolice.ServerRule;

import com.alibaba.fastjson.JSONObject;

public class UCenterAccountsTest {

	private static final String PHONE = "13800000001";

	@Rule
	public final ServerRule rule = new ServerRule();

	/** Posts name/value pairs as a form to UCenter.method; answers the envelope. */
	private JSONObject post(String method, String... pairs) throws Exception {
		return rule.call("UCenter", method, pairs);
	}

	private JSONObject register(String password) throws Exception {
		return post("register", "username", "a", "mobile", PHONE, "nickname", "张三", "password", password, "invitecode", "");
	}

	/**
	 * Requires both a nonzero code and a non-empty error, so a refusal without a message fails
	 * too.
	 */
	private static void assertRefused(JSONObject reply) {
		assertNotEquals(0, reply.getIntValue("code"));
		assertFalse(reply.getString("error").isEmpty());
	}

	@Test
	public void registerThenLoginAnswersTokenAndUidAndAWrongPasswordIsRefused() throws Exception {
		JSONObject registered = register("secret");
		assertEquals(0, registered.getIntValue("code"));
		String uid = registered.getJSONObject("data").getString("uid");
		assertNotNull(registered.getJSONObject("data").getString("token"));

		JSONObject login = post("login", "username", PHONE, "password", "secret");
		assertEquals(0, login.getIntValue("code"));
		assertEquals(uid, login.getJSONObject("data").getString("uid"));
		String token = login.getJSONObject("data").getString("token");
		// The token that login answered works for getUser and gives back the registered nickname.
		JSONObject user = post("getUser", "uid", uid, "token", token, "curruid", uid);
		assertEquals("张三", user.getJSONObject("data").getString("nickname"));

		assertRefused(post("login", "username", PHONE, "password", "wrong"));
		// A second registration with the same mobile is refused, whatever its password.
		assertRefused(register("again"));
	}

	@Test
	public void smsCodeIsRefusedWhenWrongOrAlreadyUsed() throws Exception {
		assertEquals(0, post("getValidateCode", "tel", PHONE, "method", "register").getIntValue("code"));
		String code = rule.server.lastSmsCode(PHONE);
		String wrong = code.equals("000000") ? "111111" : "000000";

		assertRefused(post("checkValidateCode", "tel", PHONE, "method", "register", "vcode", wrong));
		// The code is tied to the method it was requested for: a register code fails a findPwd
		// check.
		assertRefused(post("checkValidateCode", "tel", PHONE, "method", "findPwd", "vcode", code));
		assertEquals(0, post("checkValidateCode", "tel", PHONE, "method", "register", "vcode", code).getIntValue("code"));
		// A code that has passed once is refused the second time.
		assertRefused(post("checkValidateCode", "tel", PHONE, "method", "register", "vcode", code));
	}

	@Test
	public void callsNeedingAUserAnswer20401ForAnUnknownToken() throws Exception {
		String uid = register("secret").getJSONObject("data").getString("uid");
		// A token the server never issued gets the UN_LOGIN code.
		assertEquals(ApiError.UN_LOGIN, post("getAvatar", "uid", uid, "token", "unknown").getIntValue("code"));
		// A call with no token at all gets the same code.
		assertEquals(ApiError.UN_LOGIN, post("updatePassword", "uid", uid, "newPassword1", "x", "newPassword2", "x").getIntValue("code"));
	}

	@Test
	public void resetPasswordLetsTheNewPasswordInAndTheOldOneNot() throws Exception {
		register("old");
		// Two different new passwords are refused, so the next reset starts from the old password.
		assertRefused(post("resetPassword", "mobile", PHONE, "newPassword1", "new", "newPassword2", "typo"));
		assertEquals(0, post("resetPassword", "mobile", PHONE, "newPassword1", "new", "newPassword2", "new").getIntValue("code"));

		assertEquals(0, post("login", "username", PHONE, "password", "new").getIntValue("code"));
		// After the reset only the new password logs in.
		assertRefused(post("login", "username", PHONE, "password", "old"));
	}
}
