/*
 * Holds token, uid, tid and cid as mutable strings, each null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetThreadDetailReq {

	private String token;
	private String uid;
	/**
	 * tid and cid are set separately, and nothing here checks that both are present.
	 */
	private String tid;
	private String cid;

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

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

}
