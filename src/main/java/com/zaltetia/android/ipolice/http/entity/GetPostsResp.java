/*
 * Holds a list of GetPosts in data beside CommonResponse; an unset or empty list is passed through
 * as is, leaving callers to check.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.GetPosts;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

public class GetPostsResp extends CommonResponse {

    private List<GetPosts> data;

    public List<GetPosts> getData() {
        return data;
    }

    public void setData(List<GetPosts> data) {
        this.data = data;
    }

}
