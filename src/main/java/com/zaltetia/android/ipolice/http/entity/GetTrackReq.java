/*
 * Holds token, uid, devid and a time range as plain strings, each null until set.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetTrackReq {

	private String token;
	private String uid;
	private String devid;
	/**
	 * starttime and endtime are unparsed text, and nothing checks their format or that the start
	 * comes before the end.
	 */
	private String starttime;
	private String endtime;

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

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
