/*
 * Holds a level, two double coordinates mapx and mapy, a list of TypedStatistic, and thumbnail,
 * total and xqmc strings, each through a plain getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetAlarmStatistics {

    private int level;
    private double mapx;
    private double mapy;
    /**
     * Stored as given, not copied, and null until set.
     */
    private List<TypedStatistic> statistics;
    private String thumbnail;
    /**
     * total is a String, not a number, so any sum over it needs parsing first.
     */
    private String total;
    private String xqmc;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public List<TypedStatistic> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<TypedStatistic> statistics) {
        this.statistics = statistics;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }
}
