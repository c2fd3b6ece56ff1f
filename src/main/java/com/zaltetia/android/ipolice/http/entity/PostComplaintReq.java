/*
 * Carries token, uid, a message string and a list of attachment strings, each null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

import java.util.List;

public class PostComplaintReq {

	private String token;
	private String uid;
	private String message;
	private List<String> attachments;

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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list are visible through
	 * getAttachments.
	 */
	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}

}
