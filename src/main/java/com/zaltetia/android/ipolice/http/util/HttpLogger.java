/*
 * Logs the stages of a request described by an HttpRequest, reading only its getters.
 * loggerOnStart writes the type, URL and body, then loggerOnSuccess or loggerOnFailure writes the
 * status and reply, and loggerOnFinish closes the sequence.
 */
package com.zaltetia.android.ipolice.http.util;

import android.util.Log;

import org.apache.http.Header;

/**
 * Writes each stage of a request to the log: what was sent, the status and body that came back.
 */
public final class HttpLogger {

	private static final String TAG = "HttpLogger";

	private HttpLogger() {
	}

	public static void loggerOnStart(HttpRequest httpRequest) {
		// When JSON text was set, it is logged in place of the form params.
		Log.d(TAG, "start " + httpRequest.getType() + " " + httpRequest.getUrl() + " "
				+ (httpRequest.getHttpJson() != null ? httpRequest.getHttpJson() : httpRequest.getParams()));
	}

	public static void loggerOnSuccess(HttpRequest httpRequest, int statusCode, Header[] headers, byte[] responseBody) {
		// A null reply logs as empty text. The bytes are decoded with the platform's default
		// charset.
		Log.d(TAG, "success " + statusCode + " " + httpRequest.getUrl() + " "
				+ (responseBody == null ? "" : new String(responseBody)));
	}

	public static void loggerOnFailure(HttpRequest httpRequest, int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// Failures go out at warn level with the throwable's stack trace attached.
		Log.w(TAG, "failure " + statusCode + " " + httpRequest.getUrl() + " "
				+ (responseBody == null ? "" : new String(responseBody)), error);
	}

	public static void loggerOnFinish() {
		Log.d(TAG, "finish");
	}

}
