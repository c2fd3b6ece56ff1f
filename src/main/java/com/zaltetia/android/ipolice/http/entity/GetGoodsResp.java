/*
 * Response holder that adds a list of GetGoods to CommonResponse; setData keeps the given list by
 * reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetGoods;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetGoodsResp extends CommonResponse {


	private List<GetGoods> data;

	public List<GetGoods> getData() {
		return data;
	}

	public void setData(List<GetGoods> data) {
		this.data = data;
	}

}
