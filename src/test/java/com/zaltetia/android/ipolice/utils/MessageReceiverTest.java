/*
 * Checks that an IM message carrying the friend-request action attribute sets the stored
 * friend-request flag and leaves the ordinary-message flag unset. The message travels through
 * ChatCloud from a second account to the signed-in one.
 */
package com.zaltetia.android.ipolice.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easemob.chat.ChatCloud;
import com.easemob.chat.EMMessage;
import com.galvovex.imc.chatuidemo.ImTestSupport;
import com.zaltetia.android.ipolice.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

	@Test
	public void aFriendRequestArrivingByImRaisesItsDot() {
		ImTestSupport.signIn("10001");

		ChatCloud.sendText("20002", "10001", EMMessage.ChatType.Chat, "请求添加好友",
				Collections.<String, Object>singletonMap("action", MessageReceiver.MESSAGE_ACTION_REQ_FRIEND));
		// The preferences are read only after the delivery work posted to the main thread has run.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(MyApplication.getPreferenceHelper().getBoolean("shared_message_type_req", false));
		assertFalse(MyApplication.getPreferenceHelper().getBoolean("shared_message_type_message", false));
	}
}
