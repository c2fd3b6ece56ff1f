/*
 * Holds a list of Attachment, a long dateline, and message, subject and username strings, each
 * behind a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetGuideDetail {

    /**
     * Typed with the base Attachment, so only the thumbnail is reachable without a cast.
     */
    private List<Attachment> attachments;
    private long dateline;
    private String message;
    private String subject;
    private String username;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
