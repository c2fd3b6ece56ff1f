/*
 * Holds one summary row of a thread listing as nine independent fields behind plain accessors.
 * GetThreadsNearBy extends it with a distance.
 */
package com.zaltetia.android.ipolice.entity;

public class GetThreads {

    /**
     * cid is kept as an opaque string and is never checked here.
     */
    private String cid;
    /**
     * dateline is 0 until assigned, so an unset row cannot be told apart from a zero time.
     */
    private long dateline;
    /**
     * likes and unlikes are strings while replies is an int, so the counts must be parsed before
     * they can be compared with replies.
     */
    private String likes;
    private int replies;
    private String subject;
    private String summary;
    private String thumbnail;
    private String tid;
    private String unlikes;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
