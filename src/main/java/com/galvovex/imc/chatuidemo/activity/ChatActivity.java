/*
 * Chat screen for one conversation, keyed by a user id or a group id. onCreate reads the extras
 * and builds the views; onResume registers the screen with the helper and listens for new
 * messages, and onPause undoes both. Resuming, an incoming message, a send and a send's success
 * all lead to refresh, which reloads the conversation into the list MessageAdapter wraps and
 * scrolls to the end. Sending builds a text message through the IM MessageService and hands it to
 * ChatService, and its callbacks are posted back with runOnUiThread.
 */
package com.galvovex.imc.chatuidemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.galvovex.im.Callback;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.IMException;
import com.galvovex.im.Platform;
import com.galvovex.im.model.GroupInfo;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.GroupService;
import com.galvovex.im.service.MessageService;
import com.galvovex.imc.applib.controller.HXSDKHelper;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.R;
import com.galvovex.imc.chatuidemo.adapter.ExpressionPagerAdapter;
import com.galvovex.imc.chatuidemo.utils.CommonUtils;
import com.galvovex.imc.chatuidemo.utils.SmileUtils;
import com.galvovex.imc.chatuidemo.widget.PasteEditText;
import com.zaltetia.android.ipolice.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat: with the user "userId", or with the group "groupId" when "chatType" is CHATTYPE_GROUP.
 * It lists the conversation's messages, oldest first, with the user's avatar ("userAvatar") and
 * the peer's ("realAvatar"), and sends the text of the box, emoji included. The title is
 * "realName", else the group's name or the peer's id.
 */
public class ChatActivity extends Activity {

	/**
	 * These are the values of the "chatType" extra; any value other than CHATTYPE_GROUP is read as
	 * a single chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/**
	 * The peer's user id, or the group id in a group chat; it is the conversation's key in
	 * ChatService.
	 */
	private String toChatUsername;
	private boolean group;
	private String userAvatar;
	private String realAvatar;
	/**
	 * The same list object is held by MessageAdapter, so refresh refills it in place instead of
	 * replacing it.
	 */
	private final List<IMMessage> messages = new ArrayList<IMMessage>();
	private MessageAdapter adapter;
	private ListView lvMessages;
	private PasteEditText etSendMessage;
	private View llFace;

	/**
	 * One instance is reused for every post to the UI thread.
	 */
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	private final EventListener newMessageListener = new EventListener() {
		@Override
		public int getEventNotified() {
			return Event.NEW_MESSAGE;
		}

		@Override
		public void onEvent(Event event) {
			// Events may arrive off the UI thread, while the list is touched only on it. Any new
			// message triggers a refresh, whichever conversation it belongs to.
			runOnUiThread(refresh);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		Intent intent = getIntent();
		// A missing extra means a single chat: chatType 2 gives a group, while 1 or no value gives
		// a single user.
		group = intent.getIntExtra("chatType", CHATTYPE_SINGLE) == CHATTYPE_GROUP;
		// The id is read from an extra chosen by the chat type, so a group intent must carry
		// "groupId".
		toChatUsername = intent.getStringExtra(group ? "groupId" : "userId");
		userAvatar = intent.getStringExtra("userAvatar");
		realAvatar = intent.getStringExtra("realAvatar");
		String title = intent.getStringExtra("realName");
		// An empty realName falls back just as null does, to the group's name or the peer's id.
		if (title == null || title.length() == 0) {
			title = group ? groupName(toChatUsername) : toChatUsername;
		}
		((TextView) findViewById(R.id.tv_chat_title)).setText(title);
		findViewById(R.id.btn_chat_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvMessages = findViewById(R.id.lv_chat_messages);
		adapter = new MessageAdapter();
		lvMessages.setAdapter(adapter);
		etSendMessage = findViewById(R.id.et_sendmessage);
		llFace = findViewById(R.id.ll_face_container);
		// Two emoji pages, numbered 1 and 2 and each built with the input box, fill the pager.
		ChatUtils chatUtils = new ChatUtils(this, SmileUtils.COUNT);
		List<View> pages = new ArrayList<View>();
		pages.add(chatUtils.getGridChildView(1, etSendMessage));
		pages.add(chatUtils.getGridChildView(2, etSendMessage));
		((ViewPager) findViewById(R.id.vPager)).setAdapter(new ExpressionPagerAdapter(pages));
		findViewById(R.id.iv_emoticons).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the emoji panel and hides the keyboard either way.
				llFace.setVisibility(llFace.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(etSendMessage.getWindowToken(), 0);
			}
		});
		etSendMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the box closes the panel, leaving room for the keyboard.
				llFace.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).pushActivity(this);
		// Listening only between resume and pause means messages that came while paused are picked
		// up by the refresh just below.
		eventService().registerListener(newMessageListener);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters the same instance that onResume registered, keeping the pair balanced.
		eventService().unregisterListener(newMessageListener);
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).popActivity(this);
	}

	/** The messages as read. */
	private void refresh() {
		ChatService chatService = chatService();
		// This runs on every refresh, including those caused by incoming messages while the screen
		// is showing.
		chatService.resetUnreadCount(toChatUsername);
		// Cleared and refilled in place because the adapter holds this very list.
		messages.clear();
		messages.addAll(chatService.getConversation(toChatUsername).getMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message; with no messages the position passed is -1.
		lvMessages.setSelection(messages.size() - 1);
	}

	private void send() {
		String text = etSendMessage.getText().toString();
		// Blank or whitespace-only text sends nothing and leaves the box as it is.
		if (text.trim().length() == 0) {
			return;
		}
		MessageService messageService = Platform.getInstance().getContext().getService(MessageService.class.getName());
		IMMessage message = messageService.createSendMessage("txt");
		message.setBody(messageService.createMessageBody("txt", text));
		message.setProperty(IMMessage.PROPERTY_TO, toChatUsername);
		// Only group messages get a chat-type property; single chats set none.
		if (group) {
			message.setProperty(IMMessage.PROPERTY_CHATTYPE, IMMessage.CHATTYPE_GROUP);
		}
		try {
			// Both callbacks may run on another thread, so they post to the UI thread.
			chatService().sendMessage(message, new Callback() {
				@Override
				public void onSuccess() {
					runOnUiThread(refresh);
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String error) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ChatActivity.this, R.string.im_send_failed, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		} catch (IMException e) {
			// A send that throws at once shows the same notice as a failed callback.
			Toast.makeText(this, R.string.im_send_failed, Toast.LENGTH_SHORT).show();
		}
		// The box is cleared and the list refreshed whether or not the send went through, so
		// failed text does not stay in the box.
		etSendMessage.setText("");
		refresh();
	}

	private static String groupName(String groupId) {
		GroupService groupService = Platform.getInstance().getContext().getService(GroupService.class.getName());
		// Searches every group in turn; an id that matches none is shown as the title as it is.
		for (GroupInfo groupInfo : groupService.getAllGroups()) {
			if (groupInfo.getGroupId().equals(groupId)) {
				return groupInfo.getGroupName();
			}
		}
		return groupId;
	}

	private static ChatService chatService() {
		return Platform.getInstance().getContext().getService(ChatService.class.getName());
	}

	private static EventService eventService() {
		return Platform.getInstance().getContext().getService(EventService.class.getName());
	}

	/**
	 * Rows read the activity's avatars and group flag directly, so they reflect what onCreate set.
	 */
	private class MessageAdapter extends CommonAdapter<IMMessage> {

		MessageAdapter() {
			super(ChatActivity.this, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is offered; every view below is set on each call, so
			// nothing from a previous message stays.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.row_message, parent, false);
			IMMessage message = getItem(position);
			// A message counts as sent only when its direct property equals DIRECTION_SEND;
			// anything else, null included, shows as received.
			boolean sent = IMMessage.DIRECTION_SEND.equals(message.getProperty(IMMessage.PROPERTY_DIRECT));
			ImageView ivReceived = row.findViewById(R.id.iv_userhead_received);
			ImageView ivSent = row.findViewById(R.id.iv_userhead_sent);
			ivReceived.setVisibility(sent ? View.INVISIBLE : View.VISIBLE);
			ivSent.setVisibility(sent ? View.VISIBLE : View.INVISIBLE);
			// Sent rows show the user's avatar; received rows show the peer's in a single chat and
			// null in a group, where the sender varies.
			HXMainActivity.showAvatar(sent ? ivSent : ivReceived, sent ? userAvatar : group ? null : realAvatar);
			((LinearLayout) row.findViewById(R.id.ll_chat_bubble)).setGravity(sent ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT);
			TextView tvSender = row.findViewById(R.id.tv_chat_sender);
			// The sender line shows only for received group messages, though its text is set even
			// when hidden.
			tvSender.setVisibility(group && !sent ? View.VISIBLE : View.GONE);
			tvSender.setText((String) message.getProperty(IMMessage.PROPERTY_FROM));
			TextView tvContent = row.findViewById(R.id.tv_chatcontent);
			tvContent.setBackgroundResource(sent ? R.color.im_bubble_sent : R.color.im_bubble_received);
			// SPANNABLE keeps any spans in the text returned by SmileUtils for the message digest.
			tvContent.setText(SmileUtils.getSmiledText(ChatActivity.this, CommonUtils.getMessageDigest(message, ChatActivity.this)),
					TextView.BufferType.SPANNABLE);
			return row;
		}
	}
}
