/*
 * Response holder that adds a list of GetAlarmStatistics items to CommonResponse; setData stores
 * the given list itself, so changes to it show through getData.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetAlarmStatistics;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetAlarmStatisticsResp extends CommonResponse {

	private List<GetAlarmStatistics> data;

	public List<GetAlarmStatistics> getData() {
		return data;
	}

	public void setData(List<GetAlarmStatistics> data) {
		this.data = data;
	}

}
