/*
 * Carries token, uid, keyword, paging values and status as mutable strings with no defaults.
 */
package com.zaltetia.android.ipolice.http.entity;

public class SearchUserReq {

	private String token;
	private String uid;
	private String keyword;
	/**
	 * start and limit are text, so negative or non-numeric input is stored unchanged.
	 */
	private String start;
	private String limit;
	/**
	 * status is a string rather than a typed flag, so any value passes through.
	 */
	private String status;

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

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
