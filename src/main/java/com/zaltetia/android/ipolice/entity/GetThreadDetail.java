/*
 * Holds the full form of one thread: text fields, counters and a list of Attachment items. Each
 * sits behind a plain getter and setter with no validation.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetThreadDetail {

    private String abstracts;
    /**
     * The list is stored by reference. setAttachments keeps the caller's list and getAttachments
     * returns that same object, so changes on either side are shared. It is null until set.
     */
    private List<Attachment> attachments;
    /**
     * dateline defaults to 0 when never set, which looks the same as a real zero value.
     */
    private long dateline;
    /**
     * likes and unlikes are text while replies is an int, so only replies can be used in
     * arithmetic without parsing first.
     */
    private String likes;
    private String message;
    private int replies;
    private String source;
    private String subject;
    private String tid;
    private String unlikes;

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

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

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUnlikes() {
        return unlikes;
    }

    public void setUnlikes(String unlikes) {
        this.unlikes = unlikes;
    }
}
