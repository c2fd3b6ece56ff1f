/*
 * Carries token, uid, paging values, a coordinate pair and classify, all as plain unchecked
 * strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetVideosReq {

	private String token;
	private String uid;
	/**
	 * start and limit are text, so numbers must be converted before the setters are called.
	 */
	private String start;
	private String limit;
	/**
	 * mapx and mapy are set separately, and nothing ensures both are present or in range.
	 */
	private String mapx;
	private String mapy;
	private String classify;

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

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

}
