package com.easemob.chat;

import android.view.SurfaceView;

/**
 * Stand-in for the chat SDK's video call engine. The in-process cloud carries no calls, so there
 * is no video to size, show or feed: every call here does nothing.
 */
public class EMVideoCallHelper {

	private static final EMVideoCallHelper instance = new EMVideoCallHelper();

	public static EMVideoCallHelper getInstance() {
		return instance;
	}

	public void processPreviewData(int height, int width, byte[] data) {
	}

	public void setResolution(int width, int height) {
	}

	public void setSurfaceView(SurfaceView surfaceView) {
	}

	public void onWindowResize(int width, int height, int format) {
	}
}
