/*
 * Opens HXMainActivity, the message centre, under Robolectric with the friend list handed over as
 * JSON in the intent, after incoming messages are seeded through ChatCloud and 10001 signs in. The
 * test checks each conversation row: the friend's name taken from the JSON, latest conversation
 * first, the emoji span in the preview, and the unread count. It also checks that tapping a row
 * starts ChatActivity with the peer's extras. The helpers are package-visible so ChatActivityTest
 * can read the same rows.
 */
package com.galvovex.imc.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.ChatCloud;
import com.easemob.chat.EMMessage;
import com.galvovex.imc.chatuidemo.ImTestSupport;
import com.galvovex.imc.chatuidemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HXMainActivityTest {

	/**
	 * 20002 has the nickname 老王. 20003's nickname is empty, and its row is expected to show the
	 * username "li".
	 */
	static final String FRIENDS_JSON = "{\"code\":0,\"data\":[{\"uid\":\"20002\",\"nickname\":\"老王\",\"username\":\"wang\",\"avatar\":\"\"},"
			+ "{\"uid\":\"20003\",\"nickname\":\"\",\"username\":\"li\",\"avatar\":\"\"}]}";

	/** The message centre as the "Mine", "Discover" and "Home" entries open it. */
	static HXMainActivity openMessageCentre() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HXMainActivity.class);
		intent.putExtra("index", 0);
		intent.putExtra("json", FRIENDS_JSON);
		intent.putExtra("userUid", "10001");
		intent.putExtra("userAvatar", "");
		return Robolectric.buildActivity(HXMainActivity.class, intent).setup().get();
	}

	/**
	 * Builds the row fresh from the adapter with no convertView, so it does not depend on layout.
	 */
	static View row(HXMainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.lv_conversations);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheConversationsWithTheFriendsNamesLatestFirst() throws Exception {
		ChatCloud.sendText("20003", "10001", EMMessage.ChatType.Chat, "早上好", null);
		// The pause makes 20002's message later by the clock than 20003's, so the expected order,
		// 老王 first, is fixed.
		Thread.sleep(5);
		ChatCloud.sendText("20002", "10001", EMMessage.ChatType.Chat, "晚上见[e3]", null);
		ImTestSupport.signIn("10001");

		HXMainActivity activity = openMessageCentre();

		ListView list = activity.findViewById(R.id.lv_conversations);
		assertEquals(2, list.getAdapter().getCount());
		View latest = row(activity, 0);
		assertEquals("老王", text(latest, R.id.tv_conversation_name));
		assertEquals("晚上见[e3]", text(latest, R.id.tv_conversation_message));
		Spanned shown = (Spanned) ((TextView) latest.findViewById(R.id.tv_conversation_message)).getText();
		// The preview keeps "[e3]" as text with one ImageSpan over it.
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
		// 20002's single incoming message counts as one unread.
		assertEquals("1", text(latest, R.id.tv_conversation_unread));
		assertEquals("li", text(row(activity, 1), R.id.tv_conversation_name));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_conversations_empty).getVisibility());

		// getNextStartedActivity reads the intent the click started without launching that screen.
		list.performItemClick(latest, 0, 0);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20002", chat.getStringExtra("userId"));
		assertEquals("老王", chat.getStringExtra("realName"));
		assertEquals("10001", chat.getStringExtra("userUid"));
	}
}
