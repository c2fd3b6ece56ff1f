/*
 * Carries token, uid, cid, paging values and a coordinate pair, all as plain strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetThreadsNearByReq {

	private String token;
	private String uid;
	private String cid;
	/**
	 * start and limit are text, and no parsing or bound check happens here.
	 */
	private String start;
	private String limit;
	/**
	 * mapx and mapy have separate setters, so a request can hold one coordinate without the other,
	 * and nothing stops that.
	 */
	private String mapx;
	private String mapy;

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

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getMapx() {
		return mapx;
	}

	public void setMapx(String mapx) {
		this.mapx = mapx;
	}

	public String getMapy() {
		return mapy;
	}

	public void setMapy(String mapy) {
		this.mapy = mapy;
	}

}
