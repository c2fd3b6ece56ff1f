package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * Stand-in for the chat SDK's entry point. init starts the SDK for this app process: the
 * in-process cloud (ChatCloud) starts empty and nobody is signed in.
 */
public class EMChat {

	private static final EMChat instance = new EMChat();

	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
		ChatCloud.reset();
	}

	public Context getAppContext() {
		return appContext;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public void setDebugMode(boolean debugMode) {
		EMChatConfig.debugMode = debugMode;
		EMLog.debugMode = debugMode;
	}

	public void setEnv(EMChatConfig.EMEnvMode envMode) {
		EMChatConfig.getInstance().envMode = envMode;
	}

	/** The in-process cloud keeps no log store. */
	public void uploadLog(EMCallBack callback) {
		callback.onError(ChatCloud.REFUSED, "the in-process chat cloud keeps no logs");
	}

	/** The stand-in holds back no events until the app is ready, so there is nothing to release. */
	public void setAppInited() {
	}
}
