/*
 * Adds a single GetOrderDetail object to the CommonResponse base; setData replaces the held object
 * and getData returns it unchanged, or null if unset.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetOrderDetail;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetOrderDetailResp extends CommonResponse {

    private GetOrderDetail data;


    public GetOrderDetail getData() {
        return data;
    }

    public void setData(GetOrderDetail data) {
        this.data = data;
    }

}
