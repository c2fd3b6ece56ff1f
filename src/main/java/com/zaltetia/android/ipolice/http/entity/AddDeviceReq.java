package com.zaltetia.android.ipolice.http.entity;

/**
 * rfidService/addDevice (binds the label devid to the user) and updateDevice (renames or
 * re-describes one of the user's labels).
 */
public class AddDeviceReq {

	private String token;
	private String uid;
	private String devid;
	private String name;
	private String description;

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

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
