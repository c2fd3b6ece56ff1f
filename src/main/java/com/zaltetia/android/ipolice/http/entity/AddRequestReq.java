/*
 * Carries a request body of six strings: the token and uid pair plus tel, idcard, reqname and
 * maxcount. Each has a plain getter and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

public class AddRequestReq {

	private String token;
	private String uid;
	private String tel;
	private String idcard;
	private String reqname;
	/**
	 * maxcount is text rather than a number, so nothing here ensures that it parses or is
	 * positive.
	 */
	private String maxcount;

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getReqname() {
		return reqname;
	}

	public void setReqname(String reqname) {
		this.reqname = reqname;
	}

	public String getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(String maxcount) {
		this.maxcount = maxcount;
	}

}
