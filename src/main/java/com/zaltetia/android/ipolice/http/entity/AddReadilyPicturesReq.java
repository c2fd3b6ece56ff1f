package com.zaltetia.android.ipolice.http.entity;

import java.util.List;

/**
 * A quick photo report (cms.addReadilyPictures): what was seen, the storage keys of its pictures
 * and where it was sent from (mapx longitude, mapy latitude, location the place name).
 */
public class AddReadilyPicturesReq {

	private String token;
	private String uid;
	private String message;
	private List<String> pictures;
	private String mapx;
	private String mapy;
	private String location;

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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
