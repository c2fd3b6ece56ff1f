/*
 * Robolectric tests for the profile page and the editing screens it starts, each run after a
 * signIn against the server behind ServerRule. openDetails builds MyPersonDetailsActivity with an
 * empty avatar extra and waits for the phone field to fill. It keeps the controller in details so
 * later steps can pause and resume the same page. Each editing screen is built from the intent the
 * page started, filled in and submitted. backToDetails then hands its result back, and me reads
 * the user from the server to confirm what was saved. For each screen, every rejected input and
 * its toast is checked before the accepted input is sent.
 */
package com.zaltetia.android.ipolice.vm.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.http.util.HttpHandler;


@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Controller of the page opened by openDetails. It stays null until that call, so
	 * backToDetails and the pause and resume steps need openDetails to run first.
	 */
	private ActivityController<MyPersonDetailsActivity> details;

	/** Opens the profile page as MyFragment does, and waits for the user read from the server. */
	private MyPersonDetailsActivity openDetails() {
		// The avatar extra is present but empty.
		Intent intent = new Intent().putExtra("intent_extra_my_avatar", "");
		details = Robolectric.buildActivity(MyPersonDetailsActivity.class, intent).setup();
		// A non-empty phone field shows that the server's user data has reached the page.
		ServerRule.waitUntil(() -> text(details.get(), R.id.tv_details_phone).length() > 0);
		return details.get();
	}

	/** The profile page gets the result of the screen it started, then comes back to the front. */
	private void backToDetails(ShadowActivity.IntentForResult started, Activity finished) {
		// Pausing before receiveResult follows the platform order, where a result is delivered
		// while the caller is in the background and before it resumes.
		details.pause();
		// The result code and data are whatever the finished screen passed to setResult.
		shadowOf(details.get()).receiveResult(started.intent, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		details.resume();
	}

	@Test
	public void editAvatarNicknameAndSignature() throws Exception {
		rule.signIn("13800000018", "secret1", "老王");
		MyPersonDetailsActivity page = openDetails();
		assertEquals("老王", text(page, R.id.tv_details_nickname));

		page.findViewById(R.id.rl_details_nickname).performClick();
		// This call consumes the pending start-for-result, so the next
		// getNextStartedActivityForResult returns the following screen, not this one.
		ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		// Building the screen from started.intent gives it the extras the page sent, which is how
		// the current nickname reaches the field checked below.
		MyNickNameActivity nick = Robolectric.buildActivity(MyNickNameActivity.class, started.intent).setup().get();
		EditText name = nick.findViewById(R.id.et_my_nickname);
		assertEquals("老王", name.getText().toString());
		// A one-character name is below 4 bytes whether a character counts as 2 or 3 bytes, so it
		// is refused with a toast. The six-character name is 12 or 18 bytes and is accepted.
		name.setText("王");
		nick.findViewById(R.id.btn_ensure).performClick();
		assertEquals("昵称要在4-20字节内！", ShadowToast.getTextOfLatestToast());
		name.setText("江城老王同志");
		nick.findViewById(R.id.btn_ensure).performClick();
		// Saving is asynchronous, so the test polls until the screen closes itself before passing
		// its result back.
		ServerRule.waitUntil(nick::isFinishing);
		backToDetails(started, nick);

		page.findViewById(R.id.rl_details_sign).performClick();
		started = shadowOf(page).getNextStartedActivityForResult();
		MyPersonSignAty sign = Robolectric.buildActivity(MyPersonSignAty.class, started.intent).setup().get();
		((EditText) sign.findViewById(R.id.et_person_sign)).setText("平安是福");
		sign.findViewById(R.id.btn_ensure).performClick();
		ServerRule.waitUntil(sign::isFinishing);
		backToDetails(started, sign);

		// The file storage is set up by the main screen at start.
		OSSServiceProvider.getService().setApplicationContext(page.getApplicationContext());
		// The avatar row starts a pick request for a result instead of another screen of this app.
		page.findViewById(R.id.rl_details_avatar).performClick();
		started = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		// Only the file's URI is sent back to the page, so three bytes of content are enough for
		// the upload.
		File picture = new File(page.getCacheDir(), "picked.png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		// The result is sent straight to the page with no pause and resume, because no other
		// activity was built for the picker.
		shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ServerRule.waitUntil(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));

		// Read back from the server as the page comes to the front again.
		details.pause().resume();
		// Waiting on the signature covers the reload. The nickname is then read from the same
		// refreshed page.
		ServerRule.waitUntil(() -> text(page, R.id.tv_details_sign).equals("平安是福"));
		assertEquals("江城老王同志", text(page, R.id.tv_details_nickname));
		// Confirms that the server, and not only the page, holds each edit.
		JSONObject user = me();
		assertEquals("江城老王同志", user.getString("nickname"));
		assertEquals("平安是福", user.getString("signature"));
		// The uploaded picture is expected under the files directory at oss/ipolice/ followed by
		// the avatar key the server now stores for the user.
		assertTrue(new File(page.getFilesDir(), "oss/ipolice/" + user.getString("avatar")).isFile());
	}

	@Test
	public void changeMyPhoneWithAnSmsCode() throws Exception {
		rule.signIn("13800000018", "secret1", "老王");
		// A second account now owns 13800000019, so entering that number meets the bound-number
		// check.
		rule.register("13800000019", "secret2", "小李");
		MyPersonDetailsActivity page = openDetails();
		page.findViewById(R.id.rl_details_phone).performClick();
		// Read with getNextStartedActivity because the phone screen is not started for a result.
		UpDatePhoneActivity phone = Robolectric.buildActivity(UpDatePhoneActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// The current number appears asynchronously, so the comparisons made against it need this
		// wait first.
		ServerRule.waitUntil(() -> text(phone, R.id.tv_update_phone).equals("13800000018"));
		EditText newPhone = phone.findViewById(R.id.et_update_phone);
		// Inputs are tried in order: the current number is refused with an immediate toast, the
		// bound number is refused only after a server reply and so is polled, and only the free
		// number closes the screen.
		newPhone.setText("13800000018");
		phone.findViewById(R.id.btn_next).performClick();
		assertEquals("不能输入原手机号码", ShadowToast.getTextOfLatestToast());
		newPhone.setText("13800000019");
		phone.findViewById(R.id.btn_next).performClick();
		ServerRule.waitUntil(() -> "该手机号已经绑定用户".equals(ShadowToast.getTextOfLatestToast()));
		newPhone.setText("13900000020");
		phone.findViewById(R.id.btn_next).performClick();
		ServerRule.waitUntil(phone::isFinishing);

		ConfirmPhoneActivity confirm = Robolectric.buildActivity(ConfirmPhoneActivity.class,
				shadowOf(phone).getNextStartedActivity()).setup().get();
		// The confirm screen masks the middle four digits, so 13900000020 shows as 139****0020.
		assertEquals("139****0020", text(confirm, R.id.tv_confirm_phone));
		// The test reads the code the server recorded as sent, instead of receiving a text
		// message.
		ServerRule.waitUntil(() -> rule.server.lastSmsCode("13900000020") != null);
		EditText code = confirm.findViewById(R.id.et_confirm_phone);
		// Chooses a code that must differ from the real one. If the real code is 000000 the test
		// types 111111, and otherwise it types 000000.
		code.setText("000000".equals(rule.server.lastSmsCode("13900000020")) ? "111111" : "000000");
		confirm.findViewById(R.id.btn_commit).performClick();
		ServerRule.waitUntil(() -> "验证码错误,请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
		// The real code is now entered, so the commit must succeed and close the screen.
		code.setText(rule.server.lastSmsCode("13900000020"));
		confirm.findViewById(R.id.btn_commit).performClick();
		ServerRule.waitUntil(confirm::isFinishing);
		assertEquals("手机号码修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000020", me().getString("mobile"));

		// Pausing and resuming makes the page read the user again and show the new number.
		details.pause().resume();
		ServerRule.waitUntil(() -> text(page, R.id.tv_details_phone).equals("13900000020"));
	}

	@Test
	public void changeMyPasswordAndLogInWithTheNewOne() throws Exception {
		rule.signIn("13800000018", "secret1", "老王");
		MyPersonDetailsActivity page = openDetails();
		page.findViewById(R.id.rl_details_password).performClick();
		UpDatePwdActivity pwd = Robolectric.buildActivity(UpDatePwdActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		EditText old = pwd.findViewById(R.id.et_input_password_old);
		EditText fresh = pwd.findViewById(R.id.et_input_password_new);
		EditText again = pwd.findViewById(R.id.et_input_password_new_again);
		// Failures are tried in order: a wrong old password, then two new entries that differ,
		// then a valid set. The new-password field keeps newpass1 the whole time.
		old.setText("secret9");
		fresh.setText("newpass1");
		again.setText("newpass1");
		pwd.findViewById(R.id.btn_ensure).performClick();
		assertEquals("旧密码填写错误!", ShadowToast.getTextOfLatestToast());
		old.setText("secret1");
		again.setText("newpass2");
		pwd.findViewById(R.id.btn_ensure).performClick();
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		again.setText("newpass1");
		pwd.findViewById(R.id.btn_ensure).performClick();
		ServerRule.waitUntil(pwd::isFinishing);
		assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());

		// A non-zero code means the server refuses the old password once it has been changed.
		assertNotEquals(0, rule.call("UCenter", "login", "username", "13800000018", "password", "secret1").getIntValue("code"));
		// The server must also refuse this updatePassword request made with the current token.
		assertNotEquals(0, rule.call("UCenter", "updatePassword", "token", MyApplication.getSharedValue(SharedGet.token),
				"newPassword1", "x", "newPassword2", "x").getIntValue("code"));
		// Empties the token preference, so the wait below is meant to pass only once the new login
		// saves a token.
		MyApplication.getPreferenceHelper().putString("token", "");
		// A plain HttpHandler is passed, and the login result is observed only through the token
		// it saves.
		MyApplication.getHttpClient().login("13800000018", "newpass1", new HttpHandler());
		ServerRule.waitUntil(() -> !MyApplication.getSharedValue(SharedGet.token).isEmpty());
	}

	/** The signed-in user as the server now holds it. */
	private JSONObject me() throws Exception {
		// Returns the data object of the getUser reply for the token now stored.
		return rule.call("UCenter", "getUser", "token", MyApplication.getSharedValue(SharedGet.token)).getJSONObject("data");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
