/*
 * Holds one vehicle record as eleven fields. Each is exposed through a plain getter and setter
 * with no validation or derived values.
 */
package com.zaltetia.android.ipolice.entity;

public class GetVehicles {

    private String brand;
    private String color;
    /**
     * endtime, registertime and scrappedtime are raw longs that read 0 when never set. So a 0
     * cannot be told apart from a missing time here.
     */
    private long endtime;
    private String holder;
    /**
     * mstatus and status are separate strings, and nothing in this class keeps them consistent
     * with each other.
     */
    private String mstatus;
    private String nature;
    /**
     * platenumber is stored exactly as given, with no trimming or case change, so any comparison
     * sees the raw text.
     */
    private String platenumber;
    private long registertime;
    private long scrappedtime;
    private String status;
    private String type;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getMstatus() {
        return mstatus;
    }

    public void setMstatus(String mstatus) {
        this.mstatus = mstatus;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public long getRegistertime() {
        return registertime;
    }

    public void setRegistertime(long registertime) {
        this.registertime = registertime;
    }

    public long getScrappedtime() {
        return scrappedtime;
    }

    public void setScrappedtime(long scrappedtime) {
        this.scrappedtime = scrappedtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
