/*
 * Response holder that adds a list of LiveImage items to CommonResponse; setData keeps the given
 * list by reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.LiveImage;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetBarbarismResp extends CommonResponse {

	private List<LiveImage> data;

	public List<LiveImage> getData() {
		return data;
	}

	public void setData(List<LiveImage> data) {
		this.data = data;
	}
}
