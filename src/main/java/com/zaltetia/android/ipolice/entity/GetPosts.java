/*
 * Holds one post as nine fields behind plain getters and setters, with nothing derived, validated
 * or linked between them.
 */
package com.zaltetia.android.ipolice.entity;

public class GetPosts {

    private String avatar;
    /**
     * dateline reads 0 until a setter fills it, so a zero cannot be told apart from a missing
     * time.
     */
    private long dateline;
    /**
     * likes and unlikes are strings, so they must be parsed before any arithmetic. A missing value
     * stays null rather than becoming zero.
     */
    private String likes;
    private String message;
    private String nickname;
    /**
     * pid, tid and uid are each stored as opaque strings and are never checked against one
     * another.
     */
    private String pid;
    private String tid;
    private String uid;
    private String unlikes;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
