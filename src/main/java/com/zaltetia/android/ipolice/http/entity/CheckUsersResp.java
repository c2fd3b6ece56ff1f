/*
 * Response holder that adds a list of CheckUsers to CommonResponse; setData keeps the given list
 * by reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.CheckUsers;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class CheckUsersResp extends CommonResponse {

	private List<CheckUsers> data;

	public List<CheckUsers> getData() {
		return data;
	}

	public void setData(List<CheckUsers> data) {
		this.data = data;
	}

}
