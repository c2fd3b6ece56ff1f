/*
 * Carries the token and uid pair along with cycletype, content and sort filters, a mapx/mapy
 * position and start/limit paging. All of these are strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetAlarmStatisticsReq {

	private String token;
	private String uid;
	private String cycletype;
	private String content;
	private String sort;
	/**
	 * mapx and mapy are text rather than doubles, unlike in GetVideos and GetNearPerson. So
	 * coordinates must be turned into strings before they are set.
	 */
	private String mapx;
	private String mapy;
	/**
	 * start and limit are unchecked text, and a blank value is stored as given.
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

	public String getCycletype() {
		return cycletype;
	}

	public void setCycletype(String cycletype) {
		this.cycletype = cycletype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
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
