/*
 * Token, uid and gid for one request, each a mutable string left null until its setter is called.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetGoodsDetailReq {

	private String token;
	private String uid;
	private String gid;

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

}
