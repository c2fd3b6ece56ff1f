/*
 * Groups token, uid, cid, tid and paging values, each a plain string field set on its own.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetPostsReq {

	private String token;
	private String uid;
	/**
	 * cid and tid are independent fields, and setting one neither requires nor clears the other.
	 */
	private String cid;
	private String tid;
	/**
	 * Paging values are text that nothing here validates.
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

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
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
