/*
 * Holds token, uid, fuid and isapprove as mutable strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class IsApproveAddFriendReq {

	private String token;
	private String uid;
	private String fuid;
	/**
	 * isapprove is text rather than a boolean, so whatever string the caller passes is kept
	 * unchanged.
	 */
	private String isapprove;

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

	public String getIsapprove() {
		return isapprove;
	}

	public void setIsapprove(String isapprove) {
		this.isapprove = isapprove;
	}

}
