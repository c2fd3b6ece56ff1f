/*
 * Wraps one GetVideoDetial object in data beside CommonResponse; it carries the same payload type
 * as GetVideoDetialResp, with identical accessors.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetVideoDetial;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetVideoDetailResp extends CommonResponse {

    private GetVideoDetial data;

    public GetVideoDetial getData() {
        return data;
    }

    public void setData(GetVideoDetial data) {
        this.data = data;
    }

}
