/*
 * Response holder that adds one GetDriver object to CommonResponse; data stays null until setData
 * is called.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetDriver;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetDriverResp extends CommonResponse {

	private GetDriver data;

	public GetDriver getData() {
		return data;
	}

	public void setData(GetDriver data) {
		this.data = data;
	}

}
