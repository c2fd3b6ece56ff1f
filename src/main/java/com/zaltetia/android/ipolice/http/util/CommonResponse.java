package com.zaltetia.android.ipolice.http.util;

/**
 * Envelope of every reply: {"code":int,"error":String,"data":...}; code 0 (ResponseHandlerAdapter.ERROR_CODE_OK)
 * means success, any other code carries a message in error. Each XxxResp adds its own data.
 */
public class CommonResponse {

	private int code;
	private String error;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
