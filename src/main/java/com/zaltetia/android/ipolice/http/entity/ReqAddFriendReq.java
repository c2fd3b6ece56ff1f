/*
 * Holds token, uid, fuid and note as independent mutable strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class ReqAddFriendReq {

	private String token;
	private String uid;
	private String fuid;
	/**
	 * note is stored exactly as passed, with no length or empty check.
	 */
	private String note;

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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
