/*
 * Carries a list of GetGuides in data on top of CommonResponse; getData hands back the same list
 * reference that setData stored, without copying it.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetGuides;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetGuidesResp extends CommonResponse {

    public List<GetGuides> getData() {
        return data;
    }

    public void setData(List<GetGuides> data) {
        this.data = data;
    }

    private List<GetGuides> data;

}
