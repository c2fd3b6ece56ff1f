/*
 * Holds avatar, nickname, remark, status and uid as strings, linknumber as an int and maxlink as a
 * String, each through a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetAgents {

    private String avatar;
    /**
     * linknumber is an int but maxlink is a String, so comparing the two means parsing maxlink
     * first, which throws NumberFormatException on non-numeric text.
     */
    private int linknumber;
    private String maxlink;
    private String nickname;
    private String remark;
    private String status;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLinknumber() {
        return linknumber;
    }

    public void setLinknumber(int linknumber) {
        this.linknumber = linknumber;
    }

    public String getMaxlink() {
        return maxlink;
    }

    public void setMaxlink(String maxlink) {
        this.maxlink = maxlink;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
