/*
 * Response holder that adds a list of GetDepartment items to CommonResponse; setData stores the
 * given list itself, so changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetDepartment;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetDepartmentResp extends CommonResponse {

	private List<GetDepartment> data;

	public List<GetDepartment> getData() {
		return data;
	}

	public void setData(List<GetDepartment> data) {
		this.data = data;
	}

}
