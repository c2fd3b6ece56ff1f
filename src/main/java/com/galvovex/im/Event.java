/*
 * Carries one notification as an integer code plus any number of untyped parameters. The codes are
 * grouped by range: 1–2 for connection, 101–105 for messages, 201–204 for call state, 301–310 for
 * groups and 401–405 for friends.
 */
package com.galvovex.im;

/**
 * 事件通知对象
 *
 */
public class Event {

	public static final int CONNECTION_DISCONNECTED = 1;

	public static final int CONNECTION_CONNECTED = 2;

	public static final int NEW_MESSAGE = 101;

	public static final int NEW_CMDMESSAGE = 102;

	public static final int DELIVERY_ACK = 103;

	public static final int READ_ACK = 104;

	public static final int OFFLINE_MESSAGE = 105;

	public static final int GROUP_REMOVEUSER = 301;
	
	public static final int GROUP_DESTROY = 302;
	
	public static final int GROUP_INVITATION_RECEIVED = 303;
	
	public static final int GROUP_INVITATION_ACCEPTED = 304;
	
	public static final int GROUP_INVITATION_DECLINED = 305;
	
	public static final int GROUP_USER_REMOVED = 306;
	
	public static final int GROUP_DESTROY_EX = 307;
	
	public static final int GROUP_APPLICATION_RECEIVED = 308;
	
	public static final int GROUP_APPLICATION_ACCEPTED = 309;
	
	public static final int GROUP_APPLICATION_DECLINED = 310;
	
	public static final int FRIEND_ADDED = 401;
	
	public static final int FRIEND_DELETED = 402;
	
	public static final int FRIEND_AGREED = 403;
	
	public static final int FRIEND_INVITED = 404;
	
	public static final int FRIEND_REFUSED = 405;
	
	/**
	 * Call-state codes sit in the 200 range, between the message and group codes, although they
	 * are declared last.
	 */
	public static final int CALLSTATE_CONNECTING = 201;
	
	public static final int CALLSTATE_CONNECTED = 202;
	
	public static final int CALLSTATE_ACCEPTED = 203;
	
	public static final int CALLSTATE_DISCONNECTED = 204;
	
	/**
	 * 事件类型
	 */
	private final int eventCode;
	
	/**
	 * 参数
	 */
	private final Object[] params;

	/**
	 * With no extra arguments, params is an empty array rather than null; an explicit null
	 * argument stores null.
	 */
	public Event(int eventCode, Object... params) {
		super();
		this.eventCode = eventCode;
		this.params = params;
	}

	/**
	 * 获取事件类型
	 * 
	 * @return
	 */
	public int getEventCode() {
		return eventCode;
	}

	/**
	 * 获取事件相关的参数
	 * 
	 * @return
	 */
	public Object[] getParams() {
		// Returns the stored array itself, so a change made by one caller is seen by every other
		// holder of this event.
		return params;
	}
}
