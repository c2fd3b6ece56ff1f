/*
 * Extends CommonResponse with a list of GetVolation entries in data, exposed through a getter and
 * setter that neither copy nor check it.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetVolation;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetVolationResp extends CommonResponse {

    private List<GetVolation> data;

    public List<GetVolation> getData() {
        return data;
    }

    public void setData(List<GetVolation> data) {
        this.data = data;
    }

}
