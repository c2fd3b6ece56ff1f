/*
 * Holds token and uid strings plus a list of devids, all mutable and null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

import java.util.List;

public class GetLocationReq {

	private String token;
	private String uid;
	private List<String> devids;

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

	public List<String> getDevids() {
		return devids;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getDevids.
	 */
	public void setDevids(List<String> devids) {
		this.devids = devids;
	}

}
