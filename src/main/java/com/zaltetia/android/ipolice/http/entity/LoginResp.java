/*
 * Wraps a login result by adding a typed data payload to the shared response fields inherited from
 * CommonResponse.
 */
package com.zaltetia.android.ipolice.http.entity;

import com.zaltetia.android.ipolice.http.util.CommonResponse;

/**
 * Payload is the logged-in user: token, username, nickname and uid.
 */
public class LoginResp extends CommonResponse {

    /**
     * Stays null until setData is called, so readers of getData must handle a missing payload.
     */
    private Login data;

    public Login getData() {
        return data;
    }

    public void setData(Login data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and filled without a LoginResp instance.
     */
    public static class Login {

        /**
         * These four fields are plain strings, each null until set, and none is checked.
         */
        private String token;
        private String username;
        private String nickname;
        private String uid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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
}
