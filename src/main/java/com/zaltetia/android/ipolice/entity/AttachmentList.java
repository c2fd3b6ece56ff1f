/*
 * Wraps one list of Attachment objects behind a getter and setter; the list is stored as given and
 * is null until set.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class AttachmentList {

    private List<Attachment> attachmentList;

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
