/*
 * Form bean carrying token, uid, a position as mapx and mapy, and a location text. postCondition
 * sends each non-null one under that name.
 */
package com.zaltetia.android.ipolice.http.entity;

public class UserSignReq {

	private String token;
	private String uid;
	/**
	 * Coordinates are held as text, so the caller converts the map position numbers itself, as
	 * QuickPhotoActivity does with + "" for its own request.
	 */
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
