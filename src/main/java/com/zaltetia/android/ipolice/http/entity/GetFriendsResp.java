/*
 * Response holder that adds a list of GetFriends to CommonResponse; setData keeps the given list
 * by reference, not a copy.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetFriends;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetFriendsResp extends CommonResponse {

	private List<GetFriends> data;

	public List<GetFriends> getData() {
		return data;
	}

	public void setData(List<GetFriends> data) {
		this.data = data;
	}

}
