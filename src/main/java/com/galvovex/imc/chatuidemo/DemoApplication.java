package com.galvovex.imc.chatuidemo;

import android.app.Application;
import android.content.Context;

import com.galvovex.im.Callback;
import com.galvovex.im.impl.AndroidPlatform;
import com.galvovex.imc.chatuidemo.domain.User;

import java.util.Map;

/**
 * Starts the IM layer with the app: the IM platform and its services first, then the helper,
 * whose listeners join those services.
 */
public class DemoApplication extends Application {

	public static Context applicationContext;

	/** The signed-in user's nick, handed to the IM service after sign-in. */
	public static String currentUserNick = "";

	private static DemoApplication instance;

	private DemoHXSDKHelper hxSDKHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;
		new AndroidPlatform(this).init();
		hxSDKHelper = new DemoHXSDKHelper();
		hxSDKHelper.onInit(this);
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/** The IM user signed in. */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String password) {
		hxSDKHelper.setPassword(password);
	}

	/** Signs out of IM and forgets the contacts; the callback may be null. */
	public void logout(final Callback callback) {
		hxSDKHelper.logout(callback);
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}
}
