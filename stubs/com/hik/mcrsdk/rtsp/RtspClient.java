/*
 * Stand-in for the video-stream SDK's RTSP client (a device SDK with native libraries, not rebuilt
 * here): nothing is fetched or decoded. play() takes an rtsp:// address as a stream that plays, at
 * the size the system properties ipolice.video.width / ipolice.video.height give [704 x 576], and
 * any other address as a failed connection; the state goes to the listener on the calling thread.
 */
package com.hik.mcrsdk.rtsp;

import android.view.SurfaceView;

public class RtspClient {
	public static final int STATE_STOPPED = 0;
	public static final int STATE_PLAYING = 1;
	public static final int STATE_FAILED = 2;

	public interface StateListener {
		void onStateChanged(int state);
	}

	private final StateListener listener;
	private int videoWidth;
	private int videoHeight;

	public RtspClient(StateListener listener) {
		this.listener = listener;
	}

	public static void initLib() {
	}

	public void play(String address, String user, String password, SurfaceView surface) {
		if (address == null || !address.startsWith("rtsp://") || address.length() == "rtsp://".length()) {
			listener.onStateChanged(STATE_FAILED);
			return;
		}
		videoWidth = Integer.getInteger("ipolice.video.width", 704);
		videoHeight = Integer.getInteger("ipolice.video.height", 576);
		listener.onStateChanged(STATE_PLAYING);
	}

	public void stop() {
		listener.onStateChanged(STATE_STOPPED);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
}
