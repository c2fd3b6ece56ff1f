/*
 * Lists the signed-in user's conversations and opens the chat for the one tapped. onCreate either
 * signs out and finishes on a conflict or removed-account extra, or reads the friend list from the
 * "json" extra and wires the list. onResume registers for new-message events and calls refresh.
 * refresh rebuilds the shared conversations list in place and notifies the adapter, which reads
 * that same list along with the friends and groupNames maps for each row. The adapter and empty
 * view are created in onCreate, so they must exist before refresh first runs from onResume.
 */
package com.galvovex.imc.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import cn.trinea.android.common.adapter.CommonAdapter;

import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.Platform;
import com.galvovex.im.model.Conversation;
import com.galvovex.im.model.GroupInfo;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.GroupService;
import com.galvovex.imc.applib.controller.HXSDKHelper;
import com.galvovex.imc.chatuidemo.Constant;
import com.galvovex.imc.chatuidemo.DemoApplication;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.R;
import com.galvovex.imc.chatuidemo.utils.CommonUtils;
import com.galvovex.imc.chatuidemo.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltetia.android.ipolice.entity.GetFriends;
import com.zaltetia.android.ipolice.http.entity.GetFriendsResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The message centre: the signed-in user's conversations, latest first, each with its peer's name
 * and avatar (from the friend list the caller passes as "json") or its group's name, the last
 * message and the unread count. A tap opens the chat. Started with "conflict" or
 * "account_removed", it tells the user, signs out of IM and closes.
 */
public class HXMainActivity extends Activity {

	/**
	 * Friends keyed by uid, filled once in onCreate; it gives the name and avatar for one-to-one
	 * rows and the realName/realAvatar extras in openChat.
	 */
	private final Map<String, GetFriends> friends = new HashMap<String, GetFriends>();
	/**
	 * Group id to group name, written on every refresh so group rows can show a name instead of
	 * the raw id.
	 */
	private final Map<String, String> groupNames = new HashMap<String, String>();
	/**
	 * This same list instance is handed to the adapter in its constructor, so refresh must clear
	 * and refill it rather than replace it, or the adapter would keep showing the old list.
	 */
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private ConversationAdapter adapter;
	private TextView tvEmpty;
	private String userUid;
	private String userAvatar;

	/**
	 * Events may be delivered off the main thread; runOnUiThread moves the refresh there because
	 * it changes the adapter and views.
	 */
	private final EventListener newMessageListener = new EventListener() {
		@Override
		public int getEventNotified() {
			return Event.NEW_MESSAGE;
		}

		@Override
		public void onEvent(Event event) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean conflict = intent.getBooleanExtra("conflict", false);
		// Checked before setContentView, so no views are built; finish() called from onCreate
		// skips onResume, so refresh never runs with a null adapter.
		if (conflict || intent.getBooleanExtra(Constant.ACCOUNT_REMOVED, false)) {
			Toast.makeText(this, conflict ? R.string.im_conflict : R.string.im_account_removed, Toast.LENGTH_LONG).show();
			DemoApplication.getInstance().logout(null);
			finish();
			return;
		}
		setContentView(R.layout.activity_hx_main);
		userUid = intent.getStringExtra("userUid");
		userAvatar = intent.getStringExtra("userAvatar");
		String json = intent.getStringExtra("json");
		// With no "json" extra the friends map stays empty and every one-to-one row falls back to
		// its raw id and the default avatar.
		GetFriendsResp friendsResp = json != null ? JSON.parseObject(json, GetFriendsResp.class) : null;
		if (friendsResp != null && friendsResp.getData() != null) {
			for (GetFriends friend : friendsResp.getData()) {
				// If two entries share a uid, the later one replaces the earlier.
				friends.put(friend.getUid(), friend);
			}
		}
		findViewById(R.id.btn_hx_main_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvEmpty = findViewById(R.id.tv_conversations_empty);
		ListView lvConversations = findViewById(R.id.lv_conversations);
		adapter = new ConversationAdapter();
		lvConversations.setAdapter(adapter);
		lvConversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes conversations directly, which holds because the adapter is
				// backed by that same list.
				openChat(conversations.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).pushActivity(this);
		HXSDKHelper.getInstance().getNotifier().reset();
		// Registered here and unregistered in onPause, so the list refreshes on new messages only
		// while this screen is in front.
		eventService().registerListener(newMessageListener);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		eventService().unregisterListener(newMessageListener);
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).popActivity(this);
	}

	private void refresh() {
		ChatService chatService = Platform.getInstance().getContext().getService(ChatService.class.getName());
		GroupService groupService = Platform.getInstance().getContext().getService(GroupService.class.getName());
		for (GroupInfo group : groupService.getAllGroups()) {
			groupNames.put(group.getGroupId(), group.getGroupName());
		}
		conversations.clear();
		for (Conversation conversation : chatService.getAllConversations().values()) {
			// Conversations with no messages are dropped, so lastTime and getView can rely on
			// getLastMessage having a message.
			if (conversation.getMessageCount() > 0) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				// Passing b before a sorts newest first: last times 200 and 100 order as 200, 100.
				// Long.compare avoids the overflow a subtraction cast to int could hit.
				return Long.compare(lastTime(b), lastTime(a));
			}
		});
		adapter.notifyDataSetChanged();
		tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private static long lastTime(Conversation conversation) {
		return conversation.getLastMessage().getProperty(IMMessage.PROPERTY_MSGTIME);
	}

	private void openChat(Conversation conversation) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userUid", userUid);
		intent.putExtra("userAvatar", userAvatar);
		// For a group the conversation's user name is the group id; for a single chat it is the
		// peer's uid, and the real name and avatar are added only when that uid is in friends.
		if (conversation.isGroup()) {
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			intent.putExtra("groupId", conversation.getUserName());
		} else {
			intent.putExtra("userId", conversation.getUserName());
			GetFriends friend = friends.get(conversation.getUserName());
			if (friend != null) {
				intent.putExtra("realName", friendName(friend));
				intent.putExtra("realAvatar", friend.getAvatar());
			}
		}
		startActivity(intent);
	}

	/** The nickname, else the user name. */
	private static String friendName(GetFriends friend) {
		String nickname = friend.getNickname();
		// An empty nickname counts as missing: nickname "" gives the user name.
		return nickname != null && nickname.length() > 0 ? nickname : friend.getUsername();
	}

	/** The avatar at url, or the plain one when there is none. */
	static void showAvatar(ImageView imageView, String url) {
		// The default is set first so that a reused row never keeps the previous row's picture
		// while the new one loads or when the url is null or empty.
		imageView.setImageResource(R.drawable.im_default_avatar);
		if (url != null && url.length() > 0) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	private class ConversationAdapter extends CommonAdapter<Conversation> {

		private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

		ConversationAdapter() {
			super(HXMainActivity.this, conversations);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; every field below is set again, so nothing carries
			// over from its previous conversation.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.row_conversation, parent, false);
			Conversation conversation = getItem(position);
			String id = conversation.getUserName();
			GetFriends friend = friends.get(id);
			// A group takes its name from groupNames and a single chat from the friend; either may
			// be null, and then the raw id is shown.
			String name = conversation.isGroup() ? groupNames.get(id) : friend != null ? friendName(friend) : null;
			((TextView) row.findViewById(R.id.tv_conversation_name)).setText(name != null ? name : id);
			// The avatar comes only from the friends map, so a conversation whose id is not a
			// known friend's uid shows the default picture.
			showAvatar(row.findViewById(R.id.iv_conversation_avatar), friend != null ? friend.getAvatar() : null);
			IMMessage last = conversation.getLastMessage();
			((TextView) row.findViewById(R.id.tv_conversation_message)).setText(
					SmileUtils.getSmiledText(HXMainActivity.this, CommonUtils.getMessageDigest(last, HXMainActivity.this)));
			((TextView) row.findViewById(R.id.tv_conversation_time)).setText(timeFormat.format(new Date(lastTime(conversation))));
			TextView tvUnread = row.findViewById(R.id.tv_conversation_unread);
			int unread = conversation.getUnreadMsgCount();
			tvUnread.setText(String.valueOf(unread));
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// when the unread count drops to zero.
			tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
			return row;
		}
	}

	private static EventService eventService() {
		return Platform.getInstance().getContext().getService(EventService.class.getName());
	}
}
