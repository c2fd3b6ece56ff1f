/*
 * Response holder that adds one GetGoodsDetail object to CommonResponse; getData returns null
 * until setData has run.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetGoodsDetail;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetGoodsDetailResp extends CommonResponse {

	private GetGoodsDetail data;

	public GetGoodsDetail getData() {
		return data;
	}

	public void setData(GetGoodsDetail data) {
		this.data = data;
	}

}
