/*
 * Carries token, uid, addressid and the address details (address, consignee, mobile) plus
 * isdefault, all as plain strings.
 */
package com.zaltetia.android.ipolice.http.entity;

public class UpdateAddressReq {

	private String token;
	private String uid;
	/**
	 * addressid and the detail fields are independent, so a partly filled object is accepted here.
	 */
	private String addressid;
	private String address;
	private String consignee;
	private String mobile;
	/**
	 * isdefault is a string rather than a boolean, so any text, including null, is stored
	 * unchanged.
	 */
	private String isdefault;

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

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

}
