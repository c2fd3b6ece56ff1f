/*
 * Wraps a single InsertCardauthenticity object in data on top of the CommonResponse base; the
 * setter replaces any earlier value outright.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.InsertCardauthenticity;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class InsertCardauthenticityResp extends CommonResponse {

    private InsertCardauthenticity data;

    public InsertCardauthenticity getData() {
        return data;
    }

    public void setData(InsertCardauthenticity data) {
        this.data = data;
    }

}
