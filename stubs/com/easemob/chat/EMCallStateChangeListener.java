package com.easemob.chat;

/**
 * Stand-in for the chat SDK's call state listener. The in-process cloud carries no calls, so no
 * state ever changes.
 */
public interface EMCallStateChangeListener {

	enum CallState {
		CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED
	}

	enum CallError {
		ERROR_NONE
	}

	void onCallStateChanged(CallState callState, CallError error);
}
