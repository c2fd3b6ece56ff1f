/*
 * Holds a mobile number and two new-password strings, each behind a plain getter and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

public class FindPwdReq {

	private String mobile;
	/**
	 * newPassword1 and newPassword2 are stored separately, and this class does not compare them.
	 */
	private String newPassword1;
	private String newPassword2;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNewPassword1() {
		return newPassword1;
	}

	public void setNewPassword1(String newPassword1) {
		this.newPassword1 = newPassword1;
	}

	public String getNewPassword2() {
		return newPassword2;
	}

	public void setNewPassword2(String newPassword2) {
		this.newPassword2 = newPassword2;
	}

}
