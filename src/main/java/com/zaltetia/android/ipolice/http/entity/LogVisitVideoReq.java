/*
 * Holds token, uid and vid strings, each null until set and stored without checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class LogVisitVideoReq {

	private String token;
	private String uid;
	private String vid;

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

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

}
