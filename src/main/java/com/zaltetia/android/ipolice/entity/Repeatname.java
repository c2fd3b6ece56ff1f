/*
 * Pairs an areaname string with an int total, both stored and read as is. total reads 0 until set.
 */
package com.zaltetia.android.ipolice.entity;

public class Repeatname {

    private String areaname;
    private int total;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
