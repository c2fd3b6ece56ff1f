/*
 * Holds token, uid and avatar strings, each null until its setter is called.
 */
package com.zaltetia.android.ipolice.http.entity;

/**
 * UCenter/setAvatar: avatar is the storage key of the uploaded picture.
 */
public class SetAvatarReq {

	private String token;
	private String uid;
	private String avatar;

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

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Stores the given string unchanged, without checking that it is non-empty.
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
