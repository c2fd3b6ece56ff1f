/*
 * Response holder that adds a list of GetAgents to CommonResponse; setData keeps the given list by
 * reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAgents;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetAgentsResp extends CommonResponse {

	private List<GetAgents> data;

	public List<GetAgents> getData() {
		return data;
	}

	public void setData(List<GetAgents> data) {
		this.data = data;
	}

}
