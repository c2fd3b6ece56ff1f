package com.easemob.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the chat SDK's background service. The in-process cloud keeps the session in the
 * app process, so the service has nothing to run.
 */
public class EMChatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
