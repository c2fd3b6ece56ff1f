/*
 * Holds one image post with author fields, counters and a list of Attachment items, all behind
 * plain getters and setters. It repeats several fields of GetThreadDetail and GetPosts without
 * sharing a base class with either.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class LiveImage {

    private String abstracts;
    /**
     * setAttachments stores the caller's list itself, so later edits to that list show through
     * getAttachments. The field is null until set.
     */
    private List<Attachment> attachments;
    private String avatar;
    /**
     * dateline is 0 until assigned.
     */
    private long dateline;
    /**
     * likes and unlikes are text while replies is an int, so the text must be parsed before the
     * values are compared.
     */
    private String likes;
    private String nickname;
    private int replies;
    private String tid;
    private String uid;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnlikes() {
        return unlikes;
    }

    public void setUnlikes(String unlikes) {
        this.unlikes = unlikes;
    }
}
