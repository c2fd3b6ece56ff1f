/*
 * Holds devid, icon, name and description strings plus a long dateline, each behind a plain getter
 * and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetDevices {

    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    private long dateline;
    private String description;
    private String devid;
    private String icon;
    private String name;

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
