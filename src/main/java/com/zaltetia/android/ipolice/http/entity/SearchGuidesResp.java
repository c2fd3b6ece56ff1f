/*
 * Carries a list of GetGuides in data on the CommonResponse base, the same entry type that
 * GetGuidesResp holds, with plain accessors.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetGuides;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class SearchGuidesResp extends CommonResponse {

    private List<GetGuides> data;


    public List<GetGuides> getData() {
        return data;
    }

    public void setData(List<GetGuides> data) {
        this.data = data;
    }

}
