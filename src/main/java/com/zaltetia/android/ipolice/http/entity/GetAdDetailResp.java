/*
 * Response holder that adds one GetAdDetail object to CommonResponse; getData returns null until
 * setData has run.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAdDetail;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetAdDetailResp extends CommonResponse {

	private GetAdDetail data;

	public GetAdDetail getData() {
		return data;
	}

	public void setData(GetAdDetail data) {
		this.data = data;
	}

}
