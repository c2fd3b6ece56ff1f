/*
 * Carries the token and uid pair plus a devid: three strings read and written through plain
 * accessors.
 */
package com.zaltetia.android.ipolice.http.entity;

public class DelDeviceReq {

	private String token;
	private String uid;
	private String devid;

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

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

}
