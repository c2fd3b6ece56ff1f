/*
 * Wraps a single GetUserMessage object in data beside the CommonResponse base; no checks are made,
 * so null is a possible value.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetUserMessage;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class GetUserMessageResp extends CommonResponse {

    private GetUserMessage data;

    public GetUserMessage getData() {
        return data;
    }

    public void setData(GetUserMessage data) {
        this.data = data;
    }

}
