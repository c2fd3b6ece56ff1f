package com.easemob;

/**
 * Stand-in for the chat SDK's event listener, registered with EMChatManager.registerEventListener.
 */
public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
