/*
 * Holds one GetGuideDetail object in data on top of the CommonResponse base; the field stays null
 * until setData assigns it.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetGuideDetail;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetGuideDetailResp extends CommonResponse {

    private GetGuideDetail data;


    public GetGuideDetail getData() {
        return data;
    }

    public void setData(GetGuideDetail data) {
        this.data = data;
    }

}
