/*
 * Maps the debug_mode and env_mode keys onto the chat SDK's global settings, and leaves other keys
 * to the inherited property store for reading only.
 */
package com.galvovex.im.impl;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.galvovex.im.AppConfiguration;
import com.galvovex.im.model.PropertyInfoImpl;

/**
 * 环信属性对象
 *
 */
public class AppConfigurationImpl extends PropertyInfoImpl implements AppConfiguration {

	public <T> T getProperty(String propertyName) {
		if (DEBUG_MODE.equals(propertyName)) {
			return (T)Boolean.valueOf(EMChatConfig.debugMode);
		} else if (ENV_MODE.equals(propertyName)) {
			// Returns the ordinal of the SDK's current environment enum.
			return (T)Integer.valueOf(EMChatConfig.getInstance().getEnvMode().ordinal());
		} else {
			return super.getProperty(propertyName);
		}
	}

	public void setProperty(String propertyName, Object value) {
		if (DEBUG_MODE.equals(propertyName)) {
			// A null value fails on unboxing with NullPointerException, and a value that is not a
			// Boolean fails with ClassCastException.
			boolean debugMode = (Boolean)value;
			//设置调试模式
			EMChat.getInstance().setDebugMode(debugMode);
		} else if (ENV_MODE.equals(propertyName)) {
			 final int envMode = (Integer)value;
			 // Codes 1, 2 and 3 select the sandbox, product and dev environments; any other
			 // integer throws.
			 switch (envMode) {
			 	case 1: 
			 		EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode); 
			 		break;
			 	case 2: 
			 		EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMProductMode); 
			 		break;
			 	case 3: 
			 		EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMDevMode); 
			 		break;
			 	default: throw new RuntimeException("invalid env mode: " + envMode);
			 }
		} else {
			// Unlike getProperty, this method never passes names other than the two keys to the
			// parent.
			throw new RuntimeException("invalid property name: " + propertyName);
		}
	}

}
