/*
 * Response holder that adds a list of GetAds items to CommonResponse; setData keeps the given list
 * by reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAds;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetAdsResp extends CommonResponse {

	private List<GetAds> data;

	public List<GetAds> getData() {
		return data;
	}

	public void setData(List<GetAds> data) {
		this.data = data;
	}

}
