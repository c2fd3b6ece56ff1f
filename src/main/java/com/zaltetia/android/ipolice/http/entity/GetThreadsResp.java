/*
 * Extends CommonResponse with a list of GetThreads in data; the getter returns the same list the
 * setter received, so edits to it show through.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetThreads;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetThreadsResp extends CommonResponse {

    private List<GetThreads> data;

    public List<GetThreads> getData() {
        return data;
    }

    public void setData(List<GetThreads> data) {
        this.data = data;
    }

}
