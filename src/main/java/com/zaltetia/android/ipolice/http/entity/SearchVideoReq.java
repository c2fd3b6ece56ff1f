/*
 * Groups token, uid, keyword, a coordinate pair and paging values, all as plain strings set on
 * their own.
 */
package com.zaltetia.android.ipolice.http.entity;

public class SearchVideoReq {

	private String token;
	private String uid;
	private String keyword;
	/**
	 * mapx and mapy have separate setters, and nothing checks that both are given or in range.
	 */
	private String mapx;
	private String mapy;
	/**
	 * Paging values are text that the caller formats, and no bound is enforced here.
	 */
	private String start;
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

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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

}
