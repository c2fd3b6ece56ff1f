/*
 * Request holder made of six string fields, set and read through plain accessors; it has no base
 * class, no constructor logic and no validation, so every field is null until its setter runs and
 * any value, including an empty string, is kept as given.
 */
package com.zaltetia.android.ipolice.http.entity;

public class MoveCarReq {

    private String token;
    private String uid;
    private String dccph;
    private String hpzl;
    private String bdclxfs;
    /**
     * Held as a String like the other fields, so any conversion of the picture into text must
     * happen before setImage is called.
     */
    private String image;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDccph() {
        return dccph;
    }

    public void setDccph(String dccph) {
        this.dccph = dccph;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getBdclxfs() {
        return bdclxfs;
    }

    public void setBdclxfs(String bdclxfs) {
        this.bdclxfs = bdclxfs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
