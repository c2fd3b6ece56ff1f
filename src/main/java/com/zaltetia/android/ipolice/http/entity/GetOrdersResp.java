/*
 * Carries a list of GetOrders in data beside the CommonResponse base; the list reference is stored
 * and returned as given, without copying.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetOrders;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetOrdersResp extends CommonResponse {

    private List<GetOrders> data;

    public List<GetOrders> getData() {
        return data;
    }

    public void setData(List<GetOrders> data) {
        this.data = data;
    }

}
