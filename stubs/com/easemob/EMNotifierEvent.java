package com.easemob;

/**
 * Stand-in for the chat SDK's event: its kind and its data (the EMMessage for a new message or
 * command, the list of messages for offline messages).
 */
public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventNewCMDMessage, EventDeliveryAck, EventReadAck, EventOfflineMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
