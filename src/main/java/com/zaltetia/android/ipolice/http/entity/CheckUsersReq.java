/*
 * Carries the token and uid pair together with a list of mobiles.
 */
package com.zaltetia.android.ipolice.http.entity;

import java.util.List;

public class CheckUsersReq {

	private String token;
	private String uid;
	/**
	 * The list is kept by reference, so edits made after setMobiles show through getMobiles. It is
	 * null until set.
	 */
	private List<String> mobiles;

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

	public List<String> getMobiles() {
		return mobiles;
	}

	public void setMobiles(List<String> mobiles) {
		this.mobiles = mobiles;
	}

}
