/*
 * Response holder that adds a list of GetDevices to CommonResponse; setData keeps the given list
 * by reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetDevices;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetDevicesResp extends CommonResponse {

	private List<GetDevices> data;

	public List<GetDevices> getData() {
		return data;
	}

	public void setData(List<GetDevices> data) {
		this.data = data;
	}

}
