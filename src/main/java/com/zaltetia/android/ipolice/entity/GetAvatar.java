/*
 * Holds one avatar string behind a getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetAvatar {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
