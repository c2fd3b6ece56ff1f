/*
 * Stand-in for the video-stream SDK's MCRSDK (a device SDK with native libraries, not rebuilt
 * here): nothing to load, so setting up and logging do nothing.
 */
package com.hik.mcrsdk;

public final class MCRSDK {
	private MCRSDK() {
	}

	public static void init() {
	}

	public static void setPrint(int level, String logPath) {
	}
}
