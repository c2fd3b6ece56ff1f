/*
 * Response holder that adds a list of GetComplaints to CommonResponse; setData stores the given
 * list itself, so changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetComplaints;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetComplaintsResp extends CommonResponse {

	private List<GetComplaints> data;

	public List<GetComplaints> getData() {
		return data;
	}

	public void setData(List<GetComplaints> data) {
		this.data = data;
	}

}
