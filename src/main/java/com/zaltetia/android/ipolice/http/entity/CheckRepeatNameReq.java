/*
 * Carries a name together with the token and uid pair. All three strings are set and read without
 * checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class CheckRepeatNameReq {

	private String token;
	private String uid;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
