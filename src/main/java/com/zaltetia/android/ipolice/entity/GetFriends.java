/*
 * Extends SearchUser with one username string behind a getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetFriends extends SearchUser {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
