/*
 * Tests how the demo helper reacts to chat-cloud events under Robolectric. A connection conflict
 * must start the main activity with a "conflict" extra; that activity then finishes, shows a toast
 * and leaves the helper signed out. A message from a user listed in "usersOfNotificationDisabled"
 * must post no notification, while one from anyone else posts a notice that opens the chat with
 * its sender.
 */
package com.galvovex.imc.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.ChatCloud;
import com.easemob.chat.EMMessage;
import com.galvovex.im.Platform;
import com.galvovex.imc.applib.controller.HXSDKHelper;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoHXSDKHelperTest {

	@After
	public void unmute() {
		// The mute list lives in the Platform singleton's configuration, so it is cleared here to
		// keep it from carrying into other tests.
		Platform.getInstance().getContext().getIMConfiguration().setProperty("usersOfNotificationDisabled", null);
	}

	@Test
	public void signingInElsewhereSignsOutThroughTheMessageCentre() {
		ImTestSupport.signIn("10001");

		// Simulates the account being signed in on another device.
		ChatCloud.disconnect(ChatCloud.CONNECTION_CONFLICT);

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HXMainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("conflict", false));
		// Only onCreate runs, and with the conflict extra the activity finishes there.
		HXMainActivity activity = Robolectric.buildActivity(HXMainActivity.class, started).create().get();
		assertTrue(activity.isFinishing());
		assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
		assertFalse(HXSDKHelper.getInstance().isLogined());
		assertEquals(null, HXSDKHelper.getInstance().getHXId());
	}

	@Test
	public void aMutedFriendsMessagePostsNoNotice() {
		Application app = RuntimeEnvironment.getApplication();
		List<String> muted = Collections.singletonList("20002");
		Platform.getInstance().getContext().getIMConfiguration().setProperty("usersOfNotificationDisabled", muted);
		ImTestSupport.signIn("10001");
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		ChatCloud.sendText("20002", "10001", EMMessage.ChatType.Chat, "在吗", null);
		// Runs the work posted to the main looper, so the notification count is settled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notices).size());

		ChatCloud.sendText("20003", "10001", EMMessage.ChatType.Chat, "在", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(notices).size());
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		// The ticker joins the sender and the message text with ": ".
		assertEquals("20003: 在", notice.tickerText.toString());
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
		// Tapping the notice opens ChatActivity with the sender as userId.
		assertEquals("20003", tap.getStringExtra("userId"));
		assertEquals(1, tap.getIntExtra("chatType", 0));
	}
}
