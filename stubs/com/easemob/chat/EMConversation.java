package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's conversation: every message of one peer or group, oldest first, all
 * held in memory.
 */
public class EMConversation {

	private final String userName;
	private final boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName, boolean group) {
		this.userName = userName;
		this.group = group;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isGroup() {
		return group;
	}

	/** A message already held (same id) is not added twice. */
	public synchronized void addMessage(EMMessage message) {
		if (getMessage(message.getMsgId()) == null) {
			messages.add(message);
		}
	}

	public synchronized void removeMessage(String msgId) {
		messages.remove(getMessage(msgId));
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** Every message is in memory, so this equals getMsgCount. */
	public int getAllMsgCount() {
		return getMsgCount();
	}

	/** Null for an empty conversation. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int unread = 0;
		for (EMMessage message : messages) {
			if (message.isUnread()) {
				unread++;
			}
		}
		return unread;
	}

	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	/** The messages before msgId: none, as every message is already in memory. */
	public List<EMMessage> loadMoreMsgFromDB(String msgId, int count) {
		return new ArrayList<EMMessage>();
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String msgId, int count) {
		return loadMoreMsgFromDB(msgId, count);
	}

	synchronized void clear() {
		messages.clear();
	}
}
