/*
 * Response holder that adds a list of GetAddresses to CommonResponse; setData stores the given
 * list itself, so changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAddresses;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetAddressesResp extends CommonResponse {

	private List<GetAddresses> data;

	public List<GetAddresses> getData() {
		return data;
	}

	public void setData(List<GetAddresses> data) {
		this.data = data;
	}

}
