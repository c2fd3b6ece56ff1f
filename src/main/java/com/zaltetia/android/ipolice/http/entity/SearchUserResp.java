/*
 * Adds a list of SearchUser entries to the CommonResponse base; data is null until set, and an
 * empty list passes through unchanged.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.SearchUser;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class SearchUserResp extends CommonResponse {

    private List<SearchUser> data;


    public List<SearchUser> getData() {
        return data;
    }

    public void setData(List<SearchUser> data) {
        this.data = data;
    }

}
