/*
 * Holds a list of Attachments, a long dateline, and message and status strings, each behind a
 * plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetComplaints {

    /**
     * Uses Attachments, so each element also carries size and type, unlike the list in GetAlarms.
     */
    private List<Attachments> attachments;
    private long dateline;
    private String message;
    private String status;

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
