/*
 * Extends GetLocation with a single long dateline, which reads 0 until set.
 */
package com.zaltetia.android.ipolice.entity;

public class GetTrack extends GetLocation {

    private long dateline;

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }
}
