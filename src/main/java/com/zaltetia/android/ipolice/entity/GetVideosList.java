/*
 * Wraps one list of GetVideos objects behind a getter and setter; it is null until set.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetVideosList {

    private List<GetVideos> getVideoses;

    public List<GetVideos> getGetVideoses() {
        return getVideoses;
    }

    public void setGetVideoses(List<GetVideos> getVideoses) {
        this.getVideoses = getVideoses;
    }
}
