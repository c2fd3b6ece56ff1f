/*
 * Holds only tel and method, with no token or uid, unlike most request holders in this package.
 */
package com.zaltetia.android.ipolice.http.entity;

public class GetValidateCodeReq {

	private String tel;
	private String method;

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

}
