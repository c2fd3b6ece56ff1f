package com.easemob.chat;

/**
 * Stand-in for the chat SDK's configuration: the debug switch and the service environment.
 */
public class EMChatConfig {

	public enum EMEnvMode {
		EMSandboxMode, EMProductMode, EMDevMode
	}

	public static boolean debugMode = false;

	private static final EMChatConfig instance = new EMChatConfig();

	EMEnvMode envMode = EMEnvMode.EMProductMode;

	public static EMChatConfig getInstance() {
		return instance;
	}

	public EMEnvMode getEnvMode() {
		return envMode;
	}

	/** The in-process cloud keeps no file store, so it has no address. */
	public String getStorageUrl() {
		return null;
	}
}
