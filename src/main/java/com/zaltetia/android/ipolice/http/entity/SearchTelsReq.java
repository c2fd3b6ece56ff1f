/*
 * Holds token, uid, module and paging values as independent plain strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class SearchTelsReq {

	private String token;
	private String uid;
	/**
	 * module is free text; no fixed set of values is enforced here.
	 */
	private String module;
	/**
	 * Paging values are not parsed or bounded in this holder.
	 */
	private String start;
	private String limit;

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

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

}
