/*
 * Holds one credit log record. It has string ids for the entry, the user and the credit rule, the
 * rule text, an int type code, a long time value and int credit and experience amounts. Each field
 * is reached through a plain getter and setter with no checks.
 */
package com.zaltetia.android.ipolice.entity;

/**
 * 积分纪录
 */
public class GetCreditLogs {



    private String id;
    private String uid;
    private String creditruleid;
    private String creditrule;
    /**
     * A bare int code with no values defined in this class; it is 0 until set.
     */
    private int type;
    /**
     * Kept as a long, so it fits a millisecond time count; this class does not fix the unit.
     */
    private long credittime;
    /**
     * credit and experience are separate ints, so one can change without the other, and both
     * default to 0.
     */
    private int credit;
    private  int experience;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreditruleid() {
        return creditruleid;
    }

    public void setCreditruleid(String creditruleid) {
        this.creditruleid = creditruleid;
    }

    public String getCreditrule() {
        return creditrule;
    }

    public void setCreditrule(String creditrule) {
        this.creditrule = creditrule;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCredittime() {
        return credittime;
    }

    public void setCredittime(long credittime) {
        this.credittime = credittime;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }
}
