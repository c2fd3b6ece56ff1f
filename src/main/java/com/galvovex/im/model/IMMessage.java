/*
 * Defines a chat message with a typed body, an id and a generic property bag read and written by
 * name, along with string constants for message direction, status, chat type and the property
 * names.
 */
package com.galvovex.im.model;

public interface IMMessage {

	String DIRECTION_SEND = "send";
	String DIRECTION_RECEIVE = "receive";
	
	String STATUS_CREATE = "create";
	String STATUS_INPROEGRESS = "inprogress";
	String STATUS_SUCCESS = "success";
	String STATUS_FAIL = "fail";
	
	String CHATTYPE_SINGLE = "chat";
	String CHATTYPE_GROUP = "groupChat";
	
	/**
	 * Keys for the generic getProperty and setProperty methods below.
	 */
	String PROPERTY_DIRECT = "direct";
	String PROPERTY_ISDELIVERED = "isDelivered";
	String PROPERTY_ISACKED = "isAcked";
	String PROPERTY_STATUS = "status";
	String PROPERTY_MSGTIME = "msgTime";
	String PROPERTY_PROGRESS = "progress";
	String PROPERTY_OFFLINE = "offline";
	String PROPERTY_UNREAD = "unread";
	String PROPERTY_ISLISTENED = "isListened";
	String PROPERTY_FROM = "from";
	String PROPERTY_TO = "to";
	String PROPERTY_RECEIPT = "receipt";
	String PROPERTY_CHATTYPE = "chatType";
	String PROPERTY_ISENCRYPTED = "isEncrypted";
	String PROPERTY_IS_VOICE_CALL = "is_voice_call";
	String PROPERTY_IS_VIDEO_CALL = "is_video_call";
	
	void setBody(IMMessageBody body);
	
	IMMessageBody getBody();
	
	<T> T getProperty(String propertyName);
	
	<T> T getProperty(String propertyName, T defaultValue);
	
	<T> void setProperty(String propertyName, T value);
	
	String getType();

	void setId(String msgId);

	String getId();

}
