/*
 * Holds a list of Attachmentes, a long dateline, and location, message and status strings, each
 * behind a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetAlarms {

    /**
     * The element type is Attachmentes, not Attachments, so each element carries only the
     * thumbnail field.
     */
    private List<Attachmentes> attachments;
    private long dateline;
    private String location;
    private String message;
    private String status;

    public List<Attachmentes> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachmentes> attachments) {
        this.attachments = attachments;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
