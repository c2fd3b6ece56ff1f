/*
 * Describes one request through a setter chain, where each setter returns this: its kind, URL,
 * form params, entity or JSON text, context and retry flag. HttpLogger reads the type, URL, params
 * and JSON text back through the getters to write its log lines.
 */
package com.zaltetia.android.ipolice.http.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zaltetia.android.ipolice.http.HttpClient;

import org.apache.http.HttpEntity;

/**
 * What one request sends (kind, address, parameters or body), kept for HttpLogger. The setters
 * return this, so a request is described in one chain.
 */
public class HttpRequest {

	private HttpClient httpClient;
	private Context context;
	private RequestType type;
	private boolean retry;
	private String url;
	private RequestParams params;
	private HttpEntity httpEntity;
	/**
	 * Used only for logging: when non-null, HttpLogger prints it instead of params.
	 */
	private String httpJson;

	/**
	 * The client is fixed at construction. Every other value stays null or false until its setter
	 * runs, and the getters return those defaults if it never does.
	 */
	public HttpRequest(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public HttpRequest setContext(Context context) {
		this.context = context;
		return this;
	}

	public HttpRequest setType(RequestType type) {
		this.type = type;
		return this;
	}

	public HttpRequest setRetry(boolean retry) {
		this.retry = retry;
		return this;
	}

	public HttpRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest setParams(RequestParams params) {
		this.params = params;
		return this;
	}

	public HttpRequest setHttpEntity(HttpEntity httpEntity) {
		this.httpEntity = httpEntity;
		return this;
	}

	/**
	 * Setting this makes loggerOnStart print the JSON text rather than the params.
	 */
	public HttpRequest setHttpJson(String httpJson) {
		this.httpJson = httpJson;
		return this;
	}

	public RequestType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public RequestParams getParams() {
		return params;
	}

	public String getHttpJson() {
		return httpJson;
	}

}
