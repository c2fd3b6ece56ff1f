/*
 * Carries the token and uid pair plus fuid, all three as plain strings with no checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class DelFriendReq {

	private String token;
	private String uid;
	private String fuid;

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

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

}
