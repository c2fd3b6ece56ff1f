/*
 * Response holder that adds one GetDefaultAddress object to CommonResponse; data stays null until
 * setData is called.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetDefaultAddress;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetDefaultAddressResp extends CommonResponse {

	private GetDefaultAddress data;

	public GetDefaultAddress getData() {
		return data;
	}

	public void setData(GetDefaultAddress data) {
		this.data = data;
	}

}
