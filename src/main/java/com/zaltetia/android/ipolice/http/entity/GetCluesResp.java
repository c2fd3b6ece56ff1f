/*
 * Response holder that adds a list of GetClues to CommonResponse; setData keeps the given list by
 * reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetClues;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetCluesResp extends CommonResponse {

	private List<GetClues> data;

	public List<GetClues> getData() {
		return data;
	}

	public void setData(List<GetClues> data) {
		this.data = data;
	}

}
