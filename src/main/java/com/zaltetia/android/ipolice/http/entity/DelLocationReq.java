/*
 * Carries only the token and uid pair, with no other field alongside them.
 */
package com.zaltetia.android.ipolice.http.entity;

public class DelLocationReq {

	private String token;
	private String uid;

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

}
