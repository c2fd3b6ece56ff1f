/*
 * Groups token, uid, type, platenumber and code as mutable strings with no defaults.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetVehiclesReq {

	private String token;
	private String uid;
	/**
	 * Each filter value is stored as given, so whether empty or null counts as "no filter" is not
	 * decided here.
	 */
	private String type;
	private String platenumber;
	private String code;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
