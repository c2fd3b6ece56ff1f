/*
 * Adapts ChatService onto the EaseMob EMChatManager singleton: every method fetches the manager,
 * calls its matching method or that of a conversation it returns, and wraps EMConversation and
 * EMMessage results in ConversationImpl and IMMessageImpl. Message arguments are cast to
 * IMMessageImpl to reach the underlying EMMessage. The class has no fields, so all conversation
 * and message state lives in the manager.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.IMMessageImpl;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.Callback;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.EMCallbackImpl;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.model.Conversation;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.impl.ConversationImpl;
import com.galvovex.im.service.ChatService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class ChatServiceImpl implements ChatService {

	@Override
	public boolean isSilentMessage(IMMessage msg) {
		// The cast throws ClassCastException for any other IMMessage implementation; the same
		// applies to every method here that takes a message.
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		return EMChatManager.getInstance().isSlientMessage(msgImpl.getEMMessage());
	}

	@Override
	public void saveMessage(IMMessage msg) {
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		EMChatManager.getInstance().saveMessage(msgImpl.getEMMessage());
	}

	@Override
	public Conversation getConversation(String userName) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
		// A new ConversationImpl is created on each call, so repeated calls for one user return
		// distinct wrapper objects.
		return new ConversationImpl(conversation);
	}

	@Override
	public List<IMMessage> loadConversationMoreMsgs(String userName,
			String msgId, int countToLoad, String chatType) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
		List<EMMessage> emMsgs;
		// Only the exact string "groupChat" selects the group loader; any other value, null
		// included, loads single-chat messages, because equals is called on the literal.
		if("groupChat".equals(chatType))
			emMsgs = conversation.loadMoreGroupMsgFromDB(msgId, countToLoad);
		else
			emMsgs = conversation.loadMoreMsgFromDB(msgId, countToLoad);
		// Capacity is preset to the loaded count, and the loop wraps messages in the order the
		// database call returned them.
		List<IMMessage> msgs = new ArrayList<IMMessage>(emMsgs.size());
		for(EMMessage emMsg:emMsgs)
			msgs.add(new IMMessageImpl(emMsg));
		return msgs;
	}

	@Override
	public IMMessage getMessage(String username, int position) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(username);
		EMMessage emMsg = conversation.getMessage(position);
		return new IMMessageImpl(emMsg);
	}

	@Override
	public void resetUnreadCount(String username) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(username);
		conversation.resetUnreadMsgCount();		
	}

	@Override
	public IMMessage getMessage(String msgId) {
		EMMessage emMsg = EMChatManager.getInstance().getMessage(msgId);
		return new IMMessageImpl(emMsg);
	}

	@Override
	public void clearConversation(String username) {
		EMChatManager.getInstance().clearConversation(username);	
	}

	@Override
	public Hashtable<String, Conversation> getAllConversations() {
		Hashtable<String, EMConversation> emConversations = EMChatManager.getInstance().getAllConversations();
		// A new table is filled key by key, so adding or removing entries in the returned table
		// leaves the manager's own table unchanged.
		Hashtable<String, Conversation> conversations = new Hashtable<String, Conversation>();
		
		Set<String> userNames = emConversations.keySet();
		for(String userName:userNames)
			conversations.put(userName, new ConversationImpl(emConversations.get(userName)));
		return conversations;
	}

	@Override
	public void deleteConversation(String username, boolean isGroup, boolean deleteMessage) {
		EMChatManager.getInstance().deleteConversation(username, isGroup, deleteMessage);	
	}

	@Override
	public IMMessage getMessage(String username, String msgId) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(username);
		EMMessage emMsg = conversation.getMessage(msgId);
		return new IMMessageImpl(emMsg);
	}

	@Override
	public void updateAllConversations() {
		EMChatManager.getInstance().loadAllConversations();	
	}

	@Override
	public int getUnreadMsgsCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	@Override
	public void ackMessageRead(String username, String msgId) throws IMException {
		try {
			EMChatManager.getInstance().ackMessageRead(username, msgId);
		} catch (EaseMobException e) {
			// The original EaseMobException is passed to the IMExceptionImpl constructor, so
			// callers catch only IMException.
			throw new IMExceptionImpl(e);
		}	
	}

	@Override
	public void asyncFetchMessage(IMMessage msg) {
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		EMChatManager.getInstance().asyncFetchMessage(msgImpl.getEMMessage());
	}

	@Override
	public void sendMessage(IMMessage msg, Callback callback) throws IMException {
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		// The caller's Callback is wrapped in an EMCallbackImpl, the callback type the manager's
		// sendMessage takes.
		EMChatManager.getInstance().sendMessage(msgImpl.getEMMessage(), new EMCallbackImpl(callback));
	}

	@Override
	public void setMessageListened(IMMessage msg) {
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		EMChatManager.getInstance().setMessageListened(msgImpl.getEMMessage());
	}
	
}
