/*
 * Extends GetThreads with an int distance, stored and returned as is and zero until set.
 */
package com.zaltetia.android.ipolice.entity;

public class GetThreadsNearBy extends GetThreads {

    private int distance;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
