/*
 * Response holder that adds one GetAvatar object to CommonResponse; data stays null until setData
 * is called.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAvatar;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetAvatarResp extends CommonResponse {

	private GetAvatar data;

	public GetAvatar getData() {
		return data;
	}

	public void setData(GetAvatar data) {
		this.data = data;
	}

}
