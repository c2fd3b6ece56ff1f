/*
 * Holds brand, gid, subject and thumbnail strings and an int creditprice, each behind a plain
 * getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetGoods {

    private String brand;
    /**
     * An int, like credit in GetCredits, so the two compare without parsing.
     */
    private int creditprice;
    private String gid;
    private String subject;
    private String thumbnail;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getCreditprice() {
        return creditprice;
    }

    public void setCreditprice(int creditprice) {
        this.creditprice = creditprice;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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
