package com.galvovex.imc.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvovex.im.IMException;
import com.galvovex.im.Platform;
import com.galvovex.im.service.VoiceCallService;

/**
 * Hears of an incoming voice or video call. The app has no call screen, so the call is turned
 * down.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		VoiceCallService callService = Platform.getInstance().getContext()
				.getService(VoiceCallService.class.getName());
		try {
			callService.rejectCall();
		} catch (IMException e) {
			Log.w("CallReceiver", "the call could not be turned down", e);
		}
	}
}
