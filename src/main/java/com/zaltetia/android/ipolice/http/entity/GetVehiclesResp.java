/*
 * Holds one GetVehicles object, not a list, in data on top of the CommonResponse base, via a plain
 * getter and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetVehicles;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetVehiclesResp extends CommonResponse {

    private GetVehicles data;


    public GetVehicles getData() {
        return data;
    }

    public void setData(GetVehicles data) {
        this.data = data;
    }

}
