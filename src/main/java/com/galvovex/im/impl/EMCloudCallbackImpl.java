/*
 * Adapts a CloudCallback to the SDK's CloudOperationCallback by forwarding error, progress and
 * success unchanged.
 */
package com.galvovex.im.impl;

import com.easemob.cloud.CloudOperationCallback;
import com.galvovex.im.CloudCallback;

/**
 * 云回调实现扩展
 *
 */
public class EMCloudCallbackImpl implements CloudOperationCallback {

	/**
	 * Only the constructor assigns this field; a null value fails when the SDK first calls back.
	 */
	private CloudCallback callback;

	public EMCloudCallbackImpl(CloudCallback callback) {
		this.callback = callback;
	}

	public void onError(String errorMsg) {
		callback.onError(errorMsg);
	}

	public void onProgress(int progress) {
		callback.onProgress(progress);
	}

	public void onSuccess(String result) {
		callback.onSuccess(result);
	}

}
