/*
 * Holds avatar, nickname and uid as plain strings. ReqAddFriendList and UserSearch extend it
 * without adding fields, so all three types carry the same data.
 */
package com.zaltetia.android.ipolice.entity;

public class SearchUser {

    private String avatar;
    private String nickname;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
