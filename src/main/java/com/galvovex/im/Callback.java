/*
 * Receives the success, progress and error results of an asynchronous operation.
 */
package com.galvovex.im;

/**
 * 回调对象
 *
 */
public interface Callback {

	void onSuccess();
	
	void onProgress(int progress, String status);
	
	void onError(int code, String error);
	
}
