/*
 * Collects token, uid, cid, paging values and three option strings, each set independently with no
 * defaults.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetThreadsReq {

	private String token;
	private String uid;
	private String cid;
	/**
	 * Paging values are strings that nothing here parses or bounds.
	 */
	private String start;
	private String limit;
	/**
	 * hasImage and hasDetail are strings rather than booleans, so any text, including null or
	 * empty, is stored as given.
	 */
	private String hasImage;
	private String hasDetail;
	/**
	 * style is free text too, with no fixed set of values enforced here.
	 */
	private String style;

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

	public String getHasImage() {
		return hasImage;
	}

	public void setHasImage(String hasImage) {
		this.hasImage = hasImage;
	}

	public String getHasDetail() {
		return hasDetail;
	}

	public void setHasDetail(String hasDetail) {
		this.hasDetail = hasDetail;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

}
