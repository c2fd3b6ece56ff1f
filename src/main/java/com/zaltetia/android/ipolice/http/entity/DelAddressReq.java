/*
 * Carries the token and uid pair plus the addressid, all as plain strings with no validation.
 */
package com.zaltetia.android.ipolice.http.entity;

public class DelAddressReq {

	private String token;
	private String uid;
	private String addressid;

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

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

}
