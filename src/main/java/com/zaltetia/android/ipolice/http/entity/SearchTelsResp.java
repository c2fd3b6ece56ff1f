/*
 * Extends CommonResponse with a list of SearchTels entries in data; the list is stored and
 * returned by reference, with no null checks.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.SearchTels;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class SearchTelsResp extends CommonResponse {

    private List<SearchTels> data;


    public List<SearchTels> getData() {
        return data;
    }

    public void setData(List<SearchTels> data) {
        this.data = data;
    }

}
