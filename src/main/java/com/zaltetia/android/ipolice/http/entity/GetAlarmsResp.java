/*
 * Response holder that adds a list of GetAlarms to CommonResponse; setData keeps the given list by
 * reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAlarms;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetAlarmsResp extends CommonResponse {

	private List<GetAlarms> data;

	public List<GetAlarms> getData() {
		return data;
	}

	public void setData(List<GetAlarms> data) {
		this.data = data;
	}

}
