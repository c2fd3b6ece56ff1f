/*
 * Receives the result string, progress or error message of a cloud operation.
 */
package com.galvovex.im;

/**
 * 云回调
 *
 */
public interface CloudCallback {

	void onSuccess(String result);
	
	void onProgress(int progress);
	
	void onError(String msg);
}
