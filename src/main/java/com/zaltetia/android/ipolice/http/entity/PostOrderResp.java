/*
 * Wraps one PostOrder object in data beside the CommonResponse base, through a getter and setter
 * with no extra logic.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.PostOrder;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class PostOrderResp extends CommonResponse {

    private PostOrder data;

    public PostOrder getData() {
        return data;
    }

    public void setData(PostOrder data) {
        this.data = data;
    }


}
