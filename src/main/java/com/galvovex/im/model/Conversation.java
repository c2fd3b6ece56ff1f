/*
 * Describes one chat thread: its messages by list, position or id, counts of stored and unread
 * messages, and whether it is a group chat.
 */
package com.galvovex.im.model;

import java.util.List;

public interface Conversation {

	String getUserName();
	
	void addMessage(IMMessage msg);
	
	void removeMessage(String msgId);
	
	List<IMMessage> getMessages();
	
	IMMessage getMessage(int position);
	
	long getMessageCount();
	
	long getAllMessageCount();
	
	IMMessage getLastMessage();
	
	int getUnreadMsgCount();
	
	boolean isGroup();
}
