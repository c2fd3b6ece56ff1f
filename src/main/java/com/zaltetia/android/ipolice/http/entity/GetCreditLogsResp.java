/*
 * Response holder that adds a list of GetCreditLogs to CommonResponse; setData stores the given
 * list itself, so changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetCreditLogs;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetCreditLogsResp extends CommonResponse {

	private List<GetCreditLogs> data;

	public List<GetCreditLogs> getData() {
		return data;
	}

	public void setData(List<GetCreditLogs> data) {
		this.data = data;
	}

}
