/*
 * Wraps one list of GetLocation objects behind a plain getter and setter; it is null until set.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetLocationList {

    private List<GetLocation> getLocationList;

    public List<GetLocation> getGetLocationList() {
        return getLocationList;
    }

    public void setGetLocationList(List<GetLocation> getLocationList) {
        this.getLocationList = getLocationList;
    }
}
