/*
 * Pairs the CommonResponse base with a list of GetLocation entries in data; nothing here checks or
 * defaults the list, so it may be null.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetLocation;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetLocationResp extends CommonResponse {

    private List<GetLocation> data;

    public List<GetLocation> getData() {
        return data;
    }

    public void setData(List<GetLocation> data) {
        this.data = data;
    }

}
