/*
 * Response holder that adds a list of FindRequestByPage items to CommonResponse; setData stores
 * the given list itself, so later changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.FindRequestByPage;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class FindRequestByPageResp extends CommonResponse {

	private List<FindRequestByPage> data;

	public List<FindRequestByPage> getData() {
		return data;
	}

	public void setData(List<FindRequestByPage> data) {
		this.data = data;
	}

}
