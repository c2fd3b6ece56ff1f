/*
 * Extends GetFriends with five more profile fields. Each has a plain getter and setter, and none
 * of the values are checked.
 */
package com.zaltetia.android.ipolice.entity;

public class GetUserMessage extends GetFriends {

    private String area;
    private String mobile;
    /**
     * regdate is a raw long that reads 0 when absent. No unit or formatting is applied to it here.
     */
    private long regdate;
    private String signature;
    /**
     * userrelation is free text, and nothing here limits it to a fixed set of values.
     */
    private String userrelation;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getRegdate() {
        return regdate;
    }

    public void setRegdate(long regdate) {
        this.regdate = regdate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserrelation() {
        return userrelation;
    }

    public void setUserrelation(String userrelation) {
        this.userrelation = userrelation;
    }
}
