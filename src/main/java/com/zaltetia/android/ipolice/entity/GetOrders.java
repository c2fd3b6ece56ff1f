/*
 * Holds one order record as eight independent fields. Each is read and written through a plain
 * getter and setter, with no checks or conversion.
 */
package com.zaltetia.android.ipolice.entity;

public class GetOrders {

    /**
     * count is kept as text while credits is an int, so count must be parsed before any comparison
     * or sum. An unset count is null, not zero.
     */
    private String count;
    private int credits;
    /**
     * dateline is a raw long with no unit or zone applied here, and it reads 0 until set.
     */
    private long dateline;
    private String gid;
    private String ordersn;
    private String status;
    private String subject;
    private String thumbnail;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
