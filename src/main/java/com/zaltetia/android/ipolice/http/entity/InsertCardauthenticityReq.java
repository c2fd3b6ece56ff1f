/*
 * Holds token, uid and a url string, each mutable and left null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

public class InsertCardauthenticityReq {

	private String token;
	private String uid;
	private String url;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
