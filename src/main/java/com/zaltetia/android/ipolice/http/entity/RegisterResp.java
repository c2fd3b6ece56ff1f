/*
 * Holds a single Register object in data on top of CommonResponse; getData yields null until it is
 * set.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.Register;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class RegisterResp extends CommonResponse {

    private Register data;

    public Register getData() {
        return data;
    }

    public void setData(Register data) {
        this.data = data;
    }

}
