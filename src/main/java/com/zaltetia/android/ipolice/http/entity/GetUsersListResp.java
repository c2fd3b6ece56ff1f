/*
 * Pairs CommonResponse with a list of GetUsersList entries in data, stored and returned by
 * reference through a plain getter and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetUsersList;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetUsersListResp extends CommonResponse {

    private List<GetUsersList> data;


    public List<GetUsersList> getData() {
        return data;
    }

    public void setData(List<GetUsersList> data) {
        this.data = data;
    }

}
