package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the chat SDK's message. A message travels in a Parcel as a serialized object.
 */
public class EMMessage implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private final Type type;
	private MessageBody body;
	/**
	 * A random UUID; copyReceived reuses it, so a copy and its original share one id.
	 */
	private String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private long msgTime = System.currentTimeMillis();
	private ChatType chatType = ChatType.Chat;
	private boolean unread;
	Direct direct = Direct.SEND;
	Status status = Status.CREATE;
	int progress;
	boolean offline;
	boolean isAcked;
	boolean isDelivered;
	boolean isListened;
	Map<String, Object> attributes = new HashMap<String, Object>();

	EMMessage(Type type) {
		this.type = type;
	}

	/** A message from the signed-in user. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** A message to the signed-in user, unread until read. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.direct = Direct.RECEIVE;
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.unread = true;
		return message;
	}

	/** The copy a recipient receives of a message sent. */
	EMMessage copyReceived() {
		EMMessage copy = new EMMessage(type);
		copy.msgId = msgId;
		// The body object is shared with the original; only the attributes map is copied.
		copy.body = body;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.chatType = chatType;
		copy.attributes = new HashMap<String, Object>(attributes);
		copy.direct = Direct.RECEIVE;
		copy.status = Status.SUCCESS;
		copy.unread = true;
		return copy;
	}

	/** The conversation this message belongs to, seen from its own side: the group, or the peer. */
	String conversationId() {
		// Example: a received one-to-one message from A gives A; a sent message or any group
		// message gives its to.
		if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
			return to;
		}
		return from;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Type getType() {
		return type;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** The receipt is the party the message goes to. */
	public void setReceipt(String receipt) {
		this.to = receipt;
	}

	public boolean isAcked() {
		return isAcked;
	}

	public boolean isDelivered() {
		return isDelivered;
	}

	public boolean isListened() {
		return isListened;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public String getStringAttribute(String name, String defaultValue) {
		Object value = attributes.get(name);
		return value != null ? value.toString() : defaultValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel source) {
			return (EMMessage) source.readSerializable();
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
