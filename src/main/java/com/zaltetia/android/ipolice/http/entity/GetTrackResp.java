/*
 * Holds a list of GetTrack entries in data on the CommonResponse base, kept in whatever order the
 * list was given.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetTrack;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetTrackResp extends CommonResponse {

    private List<GetTrack> data;


    public List<GetTrack> getData() {
        return data;
    }

    public void setData(List<GetTrack> data) {
        this.data = data;
    }

}
