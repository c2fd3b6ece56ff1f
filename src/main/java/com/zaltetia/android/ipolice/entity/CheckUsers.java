/*
 * Holds four strings, mobile, nickname, relation and uid, each behind a getter and setter with no
 * checks, so any may be null.
 */
package com.zaltetia.android.ipolice.entity;

public class CheckUsers {

    private String mobile;
    private String nickname;
    private String relation;
    /**
     * uid is a String, so ids compare with equals rather than ==.
     */
    private String uid;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
