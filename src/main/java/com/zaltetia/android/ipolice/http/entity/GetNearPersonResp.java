/*
 * Extends CommonResponse with a data list of GetNearPerson entries, exposed through a plain getter
 * and setter with no null or empty handling.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetNearPerson;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetNearPersonResp extends CommonResponse {

    private List<GetNearPerson> data;


    public List<GetNearPerson> getData() {
        return data;
    }

    public void setData(List<GetNearPerson> data) {
        this.data = data;
    }


}
