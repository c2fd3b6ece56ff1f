package com.easemob;

/**
 * Stand-in for the chat SDK's connection listener: told when the signed-in session connects, and
 * with an error code when the cloud ends it (see ChatCloud.disconnect).
 */
public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}
