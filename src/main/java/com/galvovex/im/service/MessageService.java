/*
 * Declares factories for message bodies, built from a type string and variable arguments, and for
 * send or receive messages chosen by type string.
 */
package com.galvovex.im.service;

import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.IMMessageBody;

public interface MessageService {

	/**
	 * 创建一个消息体
	 * @param type
	 * @param args
	 * @return
	 */
	public IMMessageBody createMessageBody(String type, Object... args);

	/**
	 * 创建一个待收消息
	 */
	public IMMessage createReceiveMessage(String msgType);
	
	/**
	 * 创建一个待发消息
	 */
	public IMMessage createSendMessage(String msgType);
}
