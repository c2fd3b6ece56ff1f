/*
 * Holds a list of Reqcode entries and two strings, reqname and reqtime, through plain getters and
 * setters.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class FindRequestByPage {

    /**
     * The same list object is stored and returned, so changes made through the getter show up
     * here; it is null until set.
     */
    private List<Reqcode> reqcode;
    private String reqname;
    private String reqtime;

    public List<Reqcode> getReqcode() {
        return reqcode;
    }

    public void setReqcode(List<Reqcode> reqcode) {
        this.reqcode = reqcode;
    }

    public String getReqname() {
        return reqname;
    }

    public void setReqname(String reqname) {
        this.reqname = reqname;
    }

    public String getReqtime() {
        return reqtime;
    }

    public void setReqtime(String reqtime) {
        this.reqtime = reqtime;
    }
}
