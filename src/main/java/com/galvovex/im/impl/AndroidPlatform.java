/*
 * Binds the Android application context to an IMContextImpl and publishes itself as the global
 * platform when constructed; init then starts the chat SDK and registers the services.
 */
package com.galvovex.im.impl;

import android.content.Context;

import com.galvovex.im.AppConfiguration;
import com.galvovex.im.IMContext;
import com.galvovex.im.Platform;

/**
 * Android平台适配
 *  
 */
public class AndroidPlatform extends Platform {

	private final IMContext context;
	
	private final Context osContext;
	
	private AppConfiguration appConfiguration = new AppConfigurationImpl();
	
	public AndroidPlatform(Context osContext) {
		this.osContext = osContext;
		this.context = new IMContextImpl(this.osContext);
		// The last AndroidPlatform constructed replaces any earlier one as the value of
		// Platform.getInstance().
		Platform.instance = this;
	}

	@Override
	public IMContext getContext() {
		return context;
	}

	@Override
	public AppConfiguration getAppConfiguration() {
		return appConfiguration;
	}
	
	
	public void init() {
		this.context.init();
	}
	

}
