/*
 * Holds a list of GetVideos in data beside CommonResponse, the same entry type GetVideosResp uses,
 * exposed by a plain getter and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetVideos;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class SearchVideoResp extends CommonResponse {

    private List<GetVideos> data;


    public List<GetVideos> getData() {
        return data;
    }

    public void setData(List<GetVideos> data) {
        this.data = data;
    }

}
