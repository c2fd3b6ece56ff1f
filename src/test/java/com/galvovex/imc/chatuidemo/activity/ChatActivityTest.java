/*
 * Drives ChatActivity under Robolectric against the ChatCloud backend. Each test seeds contacts,
 * groups or incoming messages through ChatCloud's static calls, signs in as 10001 with
 * ImTestSupport, then builds the screen from intent extras. It types text, adds an emoji from the
 * emoticon pager and sends. It then checks the message rows through the list's adapter, and
 * afterwards either the message centre's conversation row or the conversation that ChatService
 * holds.
 */
package com.galvovex.imc.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.ChatCloud;
import com.easemob.chat.EMMessage;
import com.galvovex.im.Platform;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.service.ChatService;
import com.galvovex.imc.chatuidemo.ImTestSupport;
import com.galvovex.imc.chatuidemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/**
	 * The chat's message list; the tests read its rows through its adapter, not through laid-out
	 * children.
	 */
	private static ListView messages(ChatActivity activity) {
		return activity.findViewById(R.id.lv_chat_messages);
	}

	/**
	 * Asks the adapter for a fresh row with no convertView, so a row can be read whether or not
	 * the list has laid it out, and returns that row's content text.
	 */
	private static TextView bubble(ChatActivity activity, int position) {
		ListView list = messages(activity);
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_chatcontent);
	}

	/**
	 * The caret goes to the end of the text, where the tests expect the emoji to be added. The
	 * looper is idled after the emoticon click so the work that click posts runs before the
	 * pager's first page is read. The item is clicked with a null view and an id equal to its
	 * position.
	 */
	private static void send(ChatActivity activity, String text, int emojiPosition) {
		EditText box = activity.findViewById(R.id.et_sendmessage);
		box.setText(text);
		box.setSelection(text.length());
		activity.findViewById(R.id.iv_emoticons).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pages = activity.findViewById(R.id.vPager);
		GridView firstPage = pages.getChildAt(0).findViewById(R.id.gridview);
		firstPage.performItemClick(null, emojiPosition, emojiPosition);
		activity.findViewById(R.id.btn_send).performClick();
		// Lets the work the send posts, including the list refresh, run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sendsTextWithAnEmojiToAFriend() {
		// 10001 and 20002 are made contacts before 10001 signs in, so the chat opens with a known
		// friend.
		ChatCloud.addContacts("10001", "20002");
		ImTestSupport.signIn("10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		// userId is the peer, userUid the signed-in user, and realName the title the screen shows.
		intent.putExtra("userId", "20002");
		intent.putExtra("userUid", "10001");
		intent.putExtra("userAvatar", "");
		intent.putExtra("realName", "老王");
		intent.putExtra("realAvatar", "");
		// setup() takes the activity through create, start and resume, so its views and list are
		// ready.
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("老王", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());

		send(activity, "今晚巡逻", 1);

		// A successful send clears the input box.
		assertEquals("", ((EditText) activity.findViewById(R.id.et_sendmessage)).getText().toString());
		assertEquals(1, messages(activity).getAdapter().getCount());
		Spanned shown = (Spanned) bubble(activity, 0).getText();
		// The text keeps the emoji's code, and one ImageSpan draws the picture over it: position 1
		// on the first page gives "[e2]".
		assertEquals("今晚巡逻[e2]", shown.toString());
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);

		// A message centre opened afterwards lists the chat under the friend's name with the sent
		// text, and a message sent by the user leaves the unread badge invisible.
		HXMainActivity centre = HXMainActivityTest.openMessageCentre();
		View row = HXMainActivityTest.row(centre, 0);
		assertEquals("老王", HXMainActivityTest.text(row, R.id.tv_conversation_name));
		assertEquals("今晚巡逻[e2]", HXMainActivityTest.text(row, R.id.tv_conversation_message));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_conversation_unread).getVisibility());
	}

	@Test
	public void chatsInAGroupTheUserIsIn() {
		// Group g1 is named 巡逻群 and holds 30003, 10001 and 20002; 30003's message is already in it
		// before 10001 signs in.
		ChatCloud.createGroup("g1", "巡逻群", "30003", "10001", "20002");
		ChatCloud.sendText("30003", "g1", EMMessage.ChatType.GroupChat, "集合", null);
		ImTestSupport.signIn("10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("groupId", "g1");
		// A group chat is opened by groupId and chatType alone, with no peer extras.
		intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
		ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("巡逻群", ((TextView) activity.findViewById(R.id.tv_chat_title)).getText().toString());
		ListView list = messages(activity);
		View first = list.getAdapter().getView(0, null, list);
		// In a group, each row shows the sender's id.
		assertEquals("30003", ((TextView) first.findViewById(R.id.tv_chat_sender)).getText().toString());
		assertEquals("集合", bubble(activity, 0).getText().toString());

		send(activity, "收到", 0);
		// A message from another member arrives while the screen is open, and the idle delivers
		// it.
		ChatCloud.sendText("20002", "g1", EMMessage.ChatType.GroupChat, "马上到", null);
		shadowOf(Looper.getMainLooper()).idle();

		// There are three rows in arrival order: the earlier 集合, the sent 收到[e1] (emoji position
		// 0) and the incoming 马上到.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("收到[e1]", bubble(activity, 1).getText().toString());
		assertEquals("马上到", bubble(activity, 2).getText().toString());
		ChatService chatService = Platform.getInstance().getContext().getService(ChatService.class.getName());
		List<IMMessage> sent = chatService.getConversation("g1").getMessages();
		// Index 1 is the message sent from the screen, which must carry the group chat type.
		assertEquals(IMMessage.CHATTYPE_GROUP, sent.get(1).getProperty(IMMessage.PROPERTY_CHATTYPE));
		// With the chat open, no incoming message of the group stays unread.
		assertEquals(0, chatService.getConversation("g1").getUnreadMsgCount());
		assertTrue(chatService.getConversation("g1").isGroup());
	}
}
