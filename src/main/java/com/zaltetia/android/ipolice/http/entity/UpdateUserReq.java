/*
 * Form bean carrying token, uid, mobile, nickname and signature. RequestParamsUtil.postCondition
 * turns each non-null one into a parameter of the same name.
 */
package com.zaltetia.android.ipolice.http.entity;

public class UpdateUserReq {

	private String token;
	private String uid;
	/**
	 * Properties left null are omitted from the form by postCondition, so only the values actually
	 * set are sent.
	 */
	private String mobile;
	private String nickname;
	private String signature;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
