/*
 * Response holder that adds a single CheckRepeatName payload to CommonResponse; data stays null
 * until setData is called.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.CheckRepeatName;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class CheckRepeatNameResp extends CommonResponse {

	private CheckRepeatName data;

	public CheckRepeatName getData() {
		return data;
	}

	public void setData(CheckRepeatName data) {
		this.data = data;
	}

}
