/*
 * Wraps one GetThreadDetail object in data on the CommonResponse base, with a getter and setter
 * that store and return it directly.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetThreadDetail;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetThreadDetailResp extends CommonResponse {

    private GetThreadDetail data;


    public GetThreadDetail getData() {
        return data;
    }

    public void setData(GetThreadDetail data) {
        this.data = data;
    }

}
