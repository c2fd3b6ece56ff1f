/*
 * Holds devid, icon and name strings with plain getters and setters, the same three fields
 * GetDevices has alongside its dateline and description.
 */
package com.zaltetia.android.ipolice.entity;

public class GetDepartment {

    private String devid;
    private String icon;
    private String name;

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
