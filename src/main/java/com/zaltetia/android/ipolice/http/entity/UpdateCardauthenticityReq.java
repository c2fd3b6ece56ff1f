/*
 * Holds token, uid, id and confirmsfzh as mutable strings, each null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

public class UpdateCardauthenticityReq {

	private String token;
	private String uid;
	private String id;
	/**
	 * confirmsfzh is stored exactly as given, with no format check in this holder.
	 */
	private String confirmsfzh;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConfirmsfzh() {
		return confirmsfzh;
	}

	public void setConfirmsfzh(String confirmsfzh) {
		this.confirmsfzh = confirmsfzh;
	}

}
