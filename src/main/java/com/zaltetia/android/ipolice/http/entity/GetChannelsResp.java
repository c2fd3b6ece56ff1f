/*
 * Adds a typed data list to CommonResponse. Each element is a static nested Channel holding two
 * string fields.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.http.util.CommonResponse;

import java.util.List;

/**
 * Payload is the list of news channels (tabs), each with its cid and name.
 */
public class GetChannelsResp extends CommonResponse {

    /**
     * data is null until set and is returned by reference, so every caller sees and shares the
     * same list.
     */
    private List<Channel> data;

    public List<Channel> getData() {
        return data;
    }

    public void setData(List<Channel> data) {
        this.data = data;
    }

    /**
     * Declared static, so a Channel can be created without an instance of the outer response.
     */
    public static class Channel {

        private String cid;
        private String name;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
