/*
 * Holds token, uid, gid, addressid and count as plain strings, each set independently.
 */
package com.zaltetia.android.ipolice.http.entity;

public class PostOrderReq {

	private String token;
	private String uid;
	private String gid;
	private String addressid;
	/**
	 * count is text, so the caller formats the quantity, and zero, negative or non-numeric values
	 * are not rejected here.
	 */
	private String count;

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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
