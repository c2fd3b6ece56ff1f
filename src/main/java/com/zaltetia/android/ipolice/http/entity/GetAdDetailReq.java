/*
 * Carries the token and uid pair plus advid: three strings with plain accessors and no checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetAdDetailReq {

	private String token;
	private String uid;
	private String advid;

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

	public String getAdvid() {
		return advid;
	}

	public void setAdvid(String advid) {
		this.advid = advid;
	}

}
