/*
 * Carries tel, method and vcode as three strings. Unlike most request holders here, it has no
 * token or uid field.
 */
package com.zaltetia.android.ipolice.http.entity;

public class CheckValidateCodeReq {

	private String tel;
	private String method;
	private String vcode;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

}
