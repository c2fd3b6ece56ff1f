/*
 * Holds devid and location strings and two double coordinates, mapx and mapy, each behind a plain
 * getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetLocation {

    private String devid;
    private String location;
    /**
     * Primitive doubles read 0.0 when never set, so an unset coordinate looks like a real 0.0.
     */
    private double mapx;
    private double mapy;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
