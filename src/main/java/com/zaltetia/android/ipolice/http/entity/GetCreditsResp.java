/*
 * Response holder that adds one GetCredits object to CommonResponse; getData returns null until
 * setData has run.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetCredits;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetCreditsResp extends CommonResponse {

	private GetCredits data;

	public GetCredits getData() {
		return data;
	}

	public void setData(GetCredits data) {
		this.data = data;
	}

}
