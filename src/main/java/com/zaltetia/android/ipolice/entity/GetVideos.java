/*
 * Holds one video entry as plain fields behind simple accessors: its distance, place text, a
 * mapx/mapy coordinate pair, name, thumbnail, uri and vid.
 */
package com.zaltetia.android.ipolice.entity;

public class GetVideos {

    /**
     * distance is an int, so it cannot hold a fractional part, and it reads 0 when unset.
     */
    private int distance;
    private String location;
    /**
     * mapx and mapy are doubles that default to 0.0, so an unset pair looks like a real coordinate
     * at 0,0.
     */
    private double mapx;
    private double mapy;
    private String name;
    private String thumbnail;
    /**
     * uri is kept as a plain string and is not parsed or checked here.
     */
    private String uri;
    private String vid;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
