/*
 * Carries token, uid and curruid as independent mutable strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetUserMessageReq {

	private String token;
	private String uid;
	/**
	 * curruid is a separate field from uid, and no rule here links or compares the two.
	 */
	private String curruid;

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

	public String getCurruid() {
		return curruid;
	}

	public void setCurruid(String curruid) {
		this.curruid = curruid;
	}

}
