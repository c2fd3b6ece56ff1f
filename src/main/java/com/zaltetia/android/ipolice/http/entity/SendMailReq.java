/*
 * Holds token, uid, subject and message as independent mutable strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class SendMailReq {

	private String token;
	private String uid;
	/**
	 * subject and message are stored verbatim, with no length or empty check.
	 */
	private String subject;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
