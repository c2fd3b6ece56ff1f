/*
 * Holds token, uid, tid and message as independent mutable strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class PostClueReq {

	private String token;
	private String uid;
	private String tid;
	/**
	 * message is stored exactly as given, including empty or null text.
	 */
	private String message;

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

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
