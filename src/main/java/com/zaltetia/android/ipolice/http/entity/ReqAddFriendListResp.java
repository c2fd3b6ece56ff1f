/*
 * Holds a list of ReqAddFriendList entries in data but, unlike its neighbours, extends no base
 * class, so it carries nothing else.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.ReqAddFriendList;

import java.util.List;

public class ReqAddFriendListResp {

    private List<ReqAddFriendList> data;


    public List<ReqAddFriendList> getData() {
        return data;
    }

    public void setData(List<ReqAddFriendList> data) {
        this.data = data;
    }

}
