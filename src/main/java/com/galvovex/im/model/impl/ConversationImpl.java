/*
 * Adapts an EMConversation to the Conversation interface by forwarding each call, wrapping
 * returned EMMessage objects in new IMMessageImpl instances and unwrapping incoming ones.
 */
package com.galvovex.im.model.impl;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.IMMessageImpl;
import com.galvovex.im.model.Conversation;
import com.galvovex.im.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationImpl implements Conversation{

	private EMConversation emConversation;
	
	public ConversationImpl(EMConversation emConversation){
		this.emConversation = emConversation;
	}

	@Override
	public String getUserName() {
		return this.emConversation.getUserName();
	
	}

	@Override
	public void addMessage(IMMessage msg) {
		// Only IMMessageImpl instances are accepted; any other IMMessage implementation throws
		// ClassCastException here.
		IMMessageImpl msgImpl = (IMMessageImpl)msg;
		this.emConversation.addMessage(msgImpl.getEMMessage());
	}

	@Override
	public void removeMessage(String msgId) {
		this.emConversation.removeMessage(msgId);
	}

	/**
	 * Builds a fresh list presized to the source count, e.g. 3 stored messages give 3 new
	 * wrappers; editing the returned list does not change the conversation.
	 */
	@Override
	public List<IMMessage> getMessages() {
		List<EMMessage> emMsgs = this.emConversation.getAllMessages();
		List<IMMessage> msgs = new ArrayList<IMMessage>(emMsgs.size());
		for(EMMessage emMsg: emMsgs) {
			msgs.add(new IMMessageImpl(emMsg));
		}
		return msgs;
	}

	@Override
	public long getMessageCount() {		
		return this.emConversation.getMsgCount();
	}

	@Override
	public long getAllMessageCount() {
		return this.emConversation.getAllMsgCount();
	}

	/**
	 * Each call makes a new wrapper, so two calls for the same message give distinct objects.
	 */
	@Override
	public IMMessage getLastMessage() {
		return new IMMessageImpl(this.emConversation.getLastMessage());
	}

	@Override
	public int getUnreadMsgCount() {
		return this.emConversation.getUnreadMsgCount();
	}

	@Override
	public boolean isGroup() {
		return this.emConversation.isGroup();
	}

	@Override
	public IMMessage getMessage(int position) {
		return new IMMessageImpl(emConversation.getMessage(position));
	}

}
