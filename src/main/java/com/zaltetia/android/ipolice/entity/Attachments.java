/*
 * Extends Attachment with an int size and a type string; it is the element type of the attachment
 * list in GetComplaints.
 */
package com.zaltetia.android.ipolice.entity;

public class Attachments extends Attachment {

    private int size;
    private String type;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
