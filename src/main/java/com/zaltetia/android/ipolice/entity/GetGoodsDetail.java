/*
 * Holds creditprice as an int along with message, number, subject and thumbnail strings, each
 * behind a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetGoodsDetail {

    private int creditprice;
    private String message;
    /**
     * number is a String, so any arithmetic on it needs parsing first, which throws
     * NumberFormatException on non-numeric text.
     */
    private String number;
    private String subject;
    private String thumbnail;

    public int getCreditprice() {
        return creditprice;
    }

    public void setCreditprice(int creditprice) {
        this.creditprice = creditprice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
