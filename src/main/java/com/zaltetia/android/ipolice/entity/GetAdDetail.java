/*
 * Holds one item's author, subject, message and thumbnail strings plus a dateline number, each
 * behind a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetAdDetail {

    private String author;
    /**
     * A primitive long, so it reads 0 when never set, while the String fields read null.
     */
    private long dateline;
    private String message;
    private String subject;
    private String thumbnail;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
