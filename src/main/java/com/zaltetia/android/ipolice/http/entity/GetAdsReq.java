/*
 * Request holder for six String parameters, each read and written through its own getter and
 * setter pair with no checks.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetAdsReq {

	/**
	 * Every field, including start and limit, is a String, so any numeric value must be passed as
	 * text, and any field left unset stays null.
	 */
	private String token;
	private String uid;
	private String placeid;
	private String start;
	private String available;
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

	public String getPlaceid() {
		return placeid;
	}

	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

}
