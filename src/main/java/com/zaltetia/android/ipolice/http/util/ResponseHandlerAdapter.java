/*
 * Adapts the async HTTP client's response events to an HttpCallBackInterface for one request,
 * logging each event through HttpLogger before forwarding it. A response body counts as success
 * only when it parses as CommonResponse and its code is 0. Every other outcome becomes onFailure,
 * carrying either the raw body or an empty string. Start, retry and finish are forwarded as they
 * are, and progress is rescaled to a percent.
 */
package com.zaltetia.android.ipolice.http.util;

import android.content.Context;

import cn.trinea.android.common.util.JsonUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ResponseHandlerAdapter extends AsyncHttpResponseHandler {

	private HttpRequest httpRequest;
	private HttpCallBackInterface httpCallBack;
	private Context context;

	private static final String NETWORK_ERROR_CODE_0 = "您的网络不稳定，请再次尝试!";
	private static final String NETWORK_ERROR_CODE_500 = "服务器开小差了，请您稍后再试!";

	/**
	 * These are compared with the HTTP status code, while ERROR_CODE_OK, also 0, is compared with
	 * the code inside the JSON body.
	 */
	public static final int ERROR_CODE_SERVER_ERROR_0 = 0;
	public static final int ERROR_CODE_SERVER_ERROR_404 = 404;
	public static final int ERROR_CODE_SERVER_ERROR_500 = 500;

	public static final int ERROR_CODE_UN_LOGIN = 20401;
	public static final int ERROR_CODE_OK = 0;

	public ResponseHandlerAdapter(HttpRequest httpRequest, HttpCallBackInterface httpCallBack, Context context) {
		this.httpRequest = httpRequest;
		this.httpCallBack = httpCallBack;
		this.context = context;
	}

	@Override
	public void onStart() {
		HttpLogger.loggerOnStart(httpRequest);
		httpCallBack.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		HttpLogger.loggerOnSuccess(httpRequest, statusCode, headers, responseBody);

		// A null body gets neither a success nor a failure callback here.
		if (null != responseBody) {
			String response = new String(responseBody);
			CommonResponse resp = JsonUtils.parseObject(response, CommonResponse.class);
			if (resp != null) {
				if (resp.getCode() == ERROR_CODE_OK) {
					httpCallBack.onSuccess(response);
				} else {
					// The server answered but reported a non-zero code. The raw JSON is passed so
					// the callback can read it, with the HTTP status as the error code, e.g. 200.
					httpCallBack.onFailure(statusCode, response, null);
				}
			} else {
				httpCallBack.onFailure(statusCode, "", null);
			}

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		HttpLogger.loggerOnFailure(httpRequest, statusCode, headers, responseBody, error);

		// Status 0 means no response was received; only this branch shows a toast and calls
		// onFinish itself. As in onSuccess, a body that does not parse reaches the callback as "".
		if (ERROR_CODE_SERVER_ERROR_0 == statusCode) {
			ToastUtils.show(context, NETWORK_ERROR_CODE_0);
			httpCallBack.onFailure(statusCode, "", error);
			httpCallBack.onFinish();

		} else if (ERROR_CODE_SERVER_ERROR_404 == statusCode || ERROR_CODE_SERVER_ERROR_500 == statusCode) {
			httpCallBack.onFailure(statusCode, "", error);

		} else if (responseBody != null && responseBody.length > 0
				&& JsonUtils.parseObject(new String(responseBody), CommonResponse.class) != null) {
			// For any other status, a body that is valid CommonResponse JSON is passed through as
			// raw text.
			httpCallBack.onFailure(statusCode, new String(responseBody), error);
		} else {
			httpCallBack.onFailure(statusCode, "", error);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		httpCallBack.onRetry(retryNo);
	}

	@Override
	public void onProgress(long currentBytes, long totalBytes) {
		// The first argument becomes a whole percent: 512 of 2048 bytes gives 25. totalBytes is
		// passed unchanged.
		httpCallBack.onProgress(currentBytes * 100 / totalBytes, totalBytes);
	}

	@Override
	public void onFinish() {
		HttpLogger.loggerOnFinish();
		httpCallBack.onFinish();
	}

}
