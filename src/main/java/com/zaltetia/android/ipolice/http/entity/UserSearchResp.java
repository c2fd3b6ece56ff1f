/*
 * Holds one UserSearch object, not a list, in data on the CommonResponse base, via a plain getter
 * and setter.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.entity.UserSearch;
import com.zaltetia.android.ipolice.http.util.CommonResponse;

public class UserSearchResp extends CommonResponse {

    private UserSearch data;


    public UserSearch getData() {
        return data;
    }

    public void setData(UserSearch data) {
        this.data = data;
    }

}
