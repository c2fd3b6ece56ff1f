/*
 * Adds a distance and a mapx/mapy coordinate pair to what GetFriends carries. Each is a plain
 * field with an unchecked getter and setter, and an unset value reads as zero.
 */
package com.zaltetia.android.ipolice.entity;

public class GetNearPerson extends GetFriends {

    private int distance;
    private double mapx;
    private double mapy;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getMapx() {
        return mapx;
    }

    public void setMapx(double mapx) {
        this.mapx = mapx;
    }

    public double getMapy() {
        return mapy;
    }

    public void setMapy(double mapy) {
        this.mapy = mapy;
    }
}
