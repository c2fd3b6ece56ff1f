/*
 * Holds one thumbnail string with a getter and setter; Attachmentes and Attachments extend it.
 */
package com.zaltetia.android.ipolice.entity;

public class Attachment {

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
