package com.zaltetia.android.ipolice.http.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

/**
 * Sends every request of HttpClient through one shared AsyncHttpClient. The reply reaches the
 * handler on the Looper of the thread that made the request.
 */
public final class BaseHttpClient {

	/**
	 * System property with the server address (e.g. http://127.0.0.1:8080). When set, it replaces
	 * scheme and host(:port) of each request URL; path and query stay. When unset, URLs go out as
	 * written.
	 */
	public static final String API_BASE_PROPERTY = "ipolice.api.base";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	private BaseHttpClient() {
	}

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	public static void get(String url, ResponseHandlerInterface responseHandler) {
		client.get(resolveUrl(url), responseHandler);
	}

	public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.get(resolveUrl(url), params, responseHandler);
	}

	public static void post(String url, ResponseHandlerInterface responseHandler) {
		client.post(resolveUrl(url), responseHandler);
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.post(resolveUrl(url), params, responseHandler);
	}

	public static void post(Context context, String url, HttpEntity entity, String contentType,
			ResponseHandlerInterface responseHandler) {
		client.post(context, resolveUrl(url), entity, contentType, responseHandler);
	}

	/**
	 * Sends the value under the header name with every later request (HttpClient passes "Cookie").
	 */
	public static void addCookie(Context context, String name, String value) {
		client.addHeader(name, value);
	}

	public static void clearCookie(Context context) {
		client.removeAllHeaders();
	}

	/**
	 * The URL a request goes to: scheme and host(:port) replaced by the address in
	 * API_BASE_PROPERTY when it is set, else the URL as written.
	 */
	public static String resolveUrl(String url) {
		String base = System.getProperty(API_BASE_PROPERTY);
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int rest = url.length();
		for (char c : new char[] {'/', '?', '#'}) {
			int i = url.indexOf(c, hostStart + 3);
			if (i >= 0 && i < rest) {
				rest = i;
			}
		}
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + url.substring(rest);
	}

}
