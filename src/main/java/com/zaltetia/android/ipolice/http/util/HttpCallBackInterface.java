/*
 * Callbacks a caller implements to follow one HTTP request: start, progress, retries, success or
 * failure, finish, and no network.
 */
package com.zaltetia.android.ipolice.http.util;

import android.content.Context;

public interface HttpCallBackInterface {

	public void onStart();

	public void onSuccess(String data);

	public void onFailure(int errorCode, String errorStr, Throwable error);

	public void onProgress(long currentBytes, long totalBytes);

	public void onRetry(int retryNo);

	public void onFinish();

	public void noNetwork(Context context);
}
