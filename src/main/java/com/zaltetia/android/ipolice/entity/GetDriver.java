/*
 * Holds name, mobile, status, dperiod and dtype as strings, credit as an int, and five long
 * fields, atime, birthday, endtime, ftime and starttime, each behind a plain getter and setter
 * with no checks.
 */
package com.zaltetia.android.ipolice.entity;

public class GetDriver {

    /**
     * The five long fields are primitives and read 0 when never set, so 0 cannot be told apart
     * from a value never filled in.
     */
    private long atime;
    private long birthday;
    /**
     * An int, the same type as credit in GetCredits.
     */
    private int credit;
    private String dperiod;
    private String dtype;
    private long endtime;
    private long ftime;
    private String mobile;
    private String name;
    /**
     * Nothing ties starttime to endtime; a record with starttime after endtime is stored as it is.
     */
    private long starttime;
    private String status;

    public long getAtime() {
        return atime;
    }

    public void setAtime(long atime) {
        this.atime = atime;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getDperiod() {
        return dperiod;
    }

    public void setDperiod(String dperiod) {
        this.dperiod = dperiod;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getFtime() {
        return ftime;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
