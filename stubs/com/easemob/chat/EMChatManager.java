/*
 * Sign-in, sending and event dispatch run over ChatCloud's in-memory store: login makes the
 * account current and then hands over its waiting messages as one offline event, sendMessage
 * stores a message before ChatCloud.deliver passes it on, and received stores each delivered copy
 * before the matching event listeners hear of it. Unlike the real SDK, which works through a
 * server, nothing here checks passwords or crosses a network.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's chat manager: sign-in, sending, conversations and listeners, over the
 * in-process cloud (ChatCloud). Calls and callbacks run on the calling thread. The stand-in carries
 * no voice or video calls.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private volatile String currentUser;
	private volatile boolean connected;
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMCallStateChangeListener> callStateListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
	/** Each listener with the events it hears; null means every event. */
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	void reset() {
		currentUser = null;
		connected = false;
		connectionListeners.clear();
		callStateListeners.clear();
		synchronized (eventListeners) {
			eventListeners.clear();
		}
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	/**
	 * Signs in any account named with a password (the stand-in keeps no passwords). The messages
	 * that waited for the account then arrive, as offline messages.
	 */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(ChatCloud.REFUSED, "a user name and a password are needed");
			return;
		}
		ChatCloud.addAccount(username);
		currentUser = username;
		connected = true;
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		callback.onSuccess();
		List<EMMessage> offline = ChatCloud.takeInbox(username);
		for (EMMessage message : offline) {
			message.offline = true;
			ChatCloud.conversation(username, message.conversationId()).addMessage(message);
		}
		if (!offline.isEmpty()) {
			fire(EMNotifierEvent.Event.EventOfflineMessage, offline);
		}
	}

	public void logout() {
		currentUser = null;
		connected = false;
	}

	public void logout(EMCallBack callback) {
		logout();
		callback.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	String signedIn() throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException(ChatCloud.REFUSED, "nobody is signed in");
		}
		return user;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean updateCurrentUserNick(String nick) {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		ChatCloud.setNick(user, nick);
		return true;
	}

	/**
	 * The password is ignored and only the name is recorded; the real SDK registers the name and
	 * the password with its server.
	 */
	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (!ChatCloud.addAccount(username)) {
			throw new EaseMobException(ChatCloud.REFUSED, "account " + username + " exists");
		}
	}

	/** The session lives in the app process, so there is nothing to wake. */
	public void activityResumed() {
	}

	/**
	 * Stores the message in its conversation and hands it to the cloud; the callback hears whether
	 * the cloud took it.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user = currentUser;
		if (user == null || !connected) {
			message.status = EMMessage.Status.FAIL;
			callback.onError(ChatCloud.REFUSED, "nobody is signed in");
			return;
		}
		message.setFrom(user);
		message.direct = EMMessage.Direct.SEND;
		message.status = EMMessage.Status.INPROGRESS;
		ChatCloud.conversation(user, message.conversationId()).addMessage(message);
		String refused = ChatCloud.deliver(message);
		if (refused == null) {
			message.status = EMMessage.Status.SUCCESS;
			callback.onSuccess();
		} else {
			message.status = EMMessage.Status.FAIL;
			callback.onError(ChatCloud.REFUSED, refused);
		}
	}

	/** A message reaching the signed-in user: stored, then the listeners hear of it. */
	void received(EMMessage message) {
		ChatCloud.conversation(currentUser, message.conversationId()).addMessage(message);
		fire(message.getType() == EMMessage.Type.CMD ? EMNotifierEvent.Event.EventNewCMDMessage
				: EMNotifierEvent.Event.EventNewMessage, message);
	}

	void disconnected(int error) {
		connected = false;
		for (EMConnectionListener listener : connectionListeners) {
			listener.onDisconnected(error);
		}
	}

	public EMConversation getConversation(String username) {
		return ChatCloud.conversation(currentUser, username);
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return ChatCloud.conversationsOf(currentUser);
	}

	/** Every conversation is in memory already. */
	public void loadAllConversations() {
	}

	public int getUnreadMsgsCount() {
		int unread = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			unread += conversation.getUnreadMsgCount();
		}
		return unread;
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public void saveMessage(EMMessage message) {
		getConversation(message.conversationId()).addMessage(message);
	}

	public boolean clearConversation(String username) {
		getConversation(username).clear();
		return true;
	}

	/**
	 * isGroup and deleteMessages are ignored, so the conversation always leaves the table; the
	 * real SDK uses deleteMessages to choose whether stored messages are deleted too.
	 */
	public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		return getAllConversations().remove(username) != null;
	}

	/** Marks the sender's copy as read. */
	public void ackMessageRead(String username, String msgId) throws EaseMobException {
		// The sender's stored copy is flagged directly and no read-ack event is fired, whereas the
		// real SDK sends the acknowledgement to the sender through its server.
		EMMessage sent = ChatCloud.conversation(username, signedIn()).getMessage(msgId);
		if (sent != null) {
			sent.isAcked = true;
		}
	}

	/** Attachments stay where they were sent from, so there is nothing to fetch. */
	public void asyncFetchMessage(EMMessage message) {
	}

	public void setMessageListened(EMMessage message) {
		message.isListened = true;
	}

	/** Command messages are silent: they carry no text for the user. */
	public boolean isSlientMessage(EMMessage message) {
		return message.getType() == EMMessage.Type.CMD;
	}

	/** The two accounts become contacts. */
	public void acceptInvitation(String username) throws EaseMobException {
		ChatCloud.addContacts(signedIn(), username);
	}

	/**
	 * Always throws here; the real SDK places the call.
	 */
	public void makeVoiceCall(String username) throws EaseMobException {
		throw new EaseMobException(ChatCloud.REFUSED, "the in-process chat cloud carries no calls");
	}

	public void makeVideoCall(String username) throws EaseMobException {
		makeVoiceCall(username);
	}

	public void answerCall() throws EaseMobException {
		throw new EaseMobException(ChatCloud.REFUSED, "no call is coming in");
	}

	public void rejectCall() throws EaseMobException {
		answerCall();
	}

	/** No call is ever in progress. */
	public void endCall() {
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
		callStateListeners.add(listener);
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callStateListeners.remove(listener);
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, Arrays.asList(events));
		}
	}

	public void registerEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.put(listener, null);
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	private void fire(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> hearing = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue() == null || entry.getValue().contains(event)) {
					hearing.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : hearing) {
			listener.onEvent(new EMNotifierEvent(event, data));
		}
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public String getCmdMessageBroadcastAction() {
		return "easemob.cmdmsg";
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg";
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliveryackmsg";
	}

	public String getContactInviteEventBroadcastAction() {
		return "easemob.contact.invite";
	}

	public String getOfflineMessageBroadcastAction() {
		return "easemob.offlinemsg";
	}

	public String getIncomingVoiceCallBroadcastAction() {
		return "easemob.incomingvoicecall";
	}

	public String getIncomingCallBroadcastAction() {
		return "easemob.incomingcall";
	}
}
