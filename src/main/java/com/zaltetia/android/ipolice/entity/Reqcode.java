/*
 * Carries the code returned by a request interface: a request number and a status, both strings
 * that stay null until set.
 */
package com.zaltetia.android.ipolice.entity;

/**
 * 请求接口返回码
 */
public class Reqcode {

    private String reqnum;
    private String status;

    public String getReqnum() {
        return reqnum;
    }

    public void setReqnum(String reqnum) {
        this.reqnum = reqnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
