/*
 * Holds four strings, advid, subject, thumbnail and url, each read and written through a plain
 * getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetAds {

    /**
     * The id is a String, so compare it with equals.
     */
    private String advid;
    private String subject;
    private String thumbnail;
    private String url;

    public String getAdvid() {
        return advid;
    }

    public void setAdvid(String advid) {
        this.advid = advid;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
