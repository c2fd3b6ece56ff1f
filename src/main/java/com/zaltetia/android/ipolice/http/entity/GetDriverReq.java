/*
 * Holds token, uid, idnumber and filenumber as independent strings, and no field depends on
 * another.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetDriverReq {

	private String token;
	private String uid;
	/**
	 * Stored exactly as given, so any trimming or format check has to happen before setIdnumber or
	 * setFilenumber.
	 */
	private String idnumber;
	private String filenumber;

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

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getFilenumber() {
		return filenumber;
	}

	public void setFilenumber(String filenumber) {
		this.filenumber = filenumber;
	}

}
