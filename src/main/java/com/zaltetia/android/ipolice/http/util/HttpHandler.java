/*
 * Empty implementation of the HTTP callbacks, so callers override only the events they need; the
 * one built-in behaviour is showing a toast when noNetwork is called.
 */
package com.zaltetia.android.ipolice.http.util;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

public class HttpHandler implements HttpCallBackInterface {

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String data) {

	}

	@Override
	public void onFailure(int errorCode, String errorStr, Throwable error) {

	}

	@Override
	public void onProgress(long currentBytes, long totalBytes) {

	}

	@Override
	public void onRetry(int retryNo) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void noNetwork(Context context) {
		ToastUtils.show(context, "请检查您的网络状态");
	}

}
