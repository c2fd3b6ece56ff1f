package com.easemob.util;

import android.util.Log;

/**
 * Stand-in for the chat SDK's log: writes to android.util.Log. Verbose, debug and info lines are
 * written only while debugMode is on.
 */
public class EMLog {

	public static boolean debugMode = false;

	public static void v(String tag, String msg) {
		if (debugMode) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable t) {
		if (debugMode) {
			Log.d(tag, msg, t);
		}
	}

	public static void i(String tag, String msg) {
		if (debugMode) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
