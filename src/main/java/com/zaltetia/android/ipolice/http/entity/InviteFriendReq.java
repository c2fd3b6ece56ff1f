/*
 * Carries token, uid and inviteetel as plain strings, with no format check on the stored value.
 */
package com.zaltetia.android.ipolice.http.entity;

public class InviteFriendReq {

	private String token;
	private String uid;
	private String inviteetel;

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

	public String getInviteetel() {
		return inviteetel;
	}

	public void setInviteetel(String inviteetel) {
		this.inviteetel = inviteetel;
	}

}
