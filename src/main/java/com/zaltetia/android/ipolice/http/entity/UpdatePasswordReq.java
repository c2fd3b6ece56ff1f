/*
 * Form bean for a password change. When passed to RequestParamsUtil.postCondition, each non-null
 * property becomes a form parameter named after its getter: token, uid, oldPassword, newPassword1
 * and newPassword2.
 */
package com.zaltetia.android.ipolice.http.entity;

public class UpdatePasswordReq {

	private String token;
	private String uid;
	private String oldPassword;
	/**
	 * The new password is held twice as two separate values. postCondition drops any of them that
	 * is null rather than sending it empty.
	 */
	private String newPassword1;
	private String newPassword2;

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

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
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
