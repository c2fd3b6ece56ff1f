/*
 * Adds a list of GetThreadsNearBy entries to the CommonResponse base; data starts as null and
 * stays so until something assigns it.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetThreadsNearBy;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetThreadsNearByResp extends CommonResponse {

    private List<GetThreadsNearBy> data;

    public List<GetThreadsNearBy> getData() {
        return data;
    }

    public void setData(List<GetThreadsNearBy> data) {
        this.data = data;
    }

}
