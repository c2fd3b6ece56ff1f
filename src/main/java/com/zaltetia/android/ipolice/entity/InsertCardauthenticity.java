/*
 * Holds two strings, id and sfzh, each set and read through plain accessors with no validation.
 */
package com.zaltetia.android.ipolice.entity;

public class InsertCardauthenticity {

    private String id;
    private String sfzh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }
}
