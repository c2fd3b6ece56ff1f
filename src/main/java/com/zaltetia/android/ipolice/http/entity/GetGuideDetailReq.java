/*
 * Holds token, uid and id strings, each null until its setter is called and stored without checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetGuideDetailReq {

	private String token;
	private String uid;
	private String id;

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

}
