/*
 * Holds registration values (username, mobile, nickname, password and invitecode) as plain
 * strings, with no token or uid.
 */
package com.zaltetia.android.ipolice.http.entity;

public class RegisterReq {

	private String username;
	private String mobile;
	private String nickname;
	private String password;
	/**
	 * invitecode is a separate optional-looking field, but nothing here distinguishes optional
	 * from required; each stays null until set.
	 */
	private String invitecode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

}
