/*
 * Adapts a Callback to the SDK's EMCallBack interface by forwarding each of the three calls with
 * its arguments unchanged.
 */
package com.galvovex.im.impl;

import com.easemob.EMCallBack;
import com.galvovex.im.Callback;

/**
 * 环信组件回调扩展
 * 
 */
public class EMCallbackImpl implements EMCallBack {

	private final Callback callback;

	/**
	 * A null callback is accepted here and fails only when the SDK first calls back.
	 */
	public EMCallbackImpl(Callback callback) {
		this.callback = callback;
	}

	public void onError(int errorCode, String errorMsg) {
		callback.onError(errorCode, errorMsg);
	}

	public void onProgress(int progress, String status) {
		callback.onProgress(progress, status);
	}

	public void onSuccess() {
		callback.onSuccess();
	}

}
