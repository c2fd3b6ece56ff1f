/*
 * Stand-in for the Umeng update service's UmengUpdateAgent (an outside update service, not
 * rebuilt here): every check finds no update (status 1), told to the listener on the main looper.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener told = listener;
		if (told != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					told.onUpdateReturned(1, null);
				}
			});
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
