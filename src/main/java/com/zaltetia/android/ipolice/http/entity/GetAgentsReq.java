/*
 * Carries the token and uid pair plus module and type strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetAgentsReq {

	private String token;
	private String uid;
	/**
	 * module and type are free text here, and no allowed values are enforced.
	 */
	private String module;
	private String type;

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

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
