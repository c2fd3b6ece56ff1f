package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the chat SDK's own new-message notice. The app posts its notices itself (its
 * HXNotifier), so this one shows nothing.
 */
public class EMNotifier {

	private static EMNotifier instance;

	public static synchronized EMNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new EMNotifier();
		}
		return instance;
	}

	public void notifyOnNewMsg() {
	}
}
