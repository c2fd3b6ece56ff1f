package com.galvovex.imc.chatuidemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvovex.im.Callback;
import com.galvovex.im.Platform;
import com.galvovex.im.service.LoginService;

/**
 * Signs a user into IM the way the main screen does after the app's login: the IM layer's
 * LoginService, then the user handed to DemoApplication.
 */
public final class ImTestSupport {

	private ImTestSupport() {
	}

	public static void signIn(final String uid) {
		LoginService loginService = Platform.getInstance().getContext().getService(LoginService.class.getName());
		loginService.login(uid, "secret", new Callback() {
			@Override
			public void onSuccess() {
				DemoApplication.getInstance().setUserName(uid);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				throw new AssertionError("IM sign-in refused: " + error);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}
}
