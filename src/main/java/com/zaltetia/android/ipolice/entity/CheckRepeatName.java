/*
 * Holds the result of a repeated-name check. It carries an overall total, a female total and a
 * male total as ints, plus a list of Repeatname entries, each reached through a plain getter and
 * setter.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

/**
 * 验证姓名是否重复
 */
public class CheckRepeatName {

    private int total;
    private int femaletotal;
    private int maletotal;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFemaletotal() {
        return femaletotal;
    }

    public void setFemaletotal(int femaletotal) {
        this.femaletotal = femaletotal;
    }

    public int getMaletotal() {
        return maletotal;
    }

    public void setMaletotal(int maletotal) {
        this.maletotal = maletotal;
    }

    public List<Repeatname> getRepeatname() {
        return repeatname;
    }

    public void setRepeatname(List<Repeatname> repeatname) {
        this.repeatname = repeatname;
    }

    /**
     * This field is declared after its accessors, which does not change how they work; the
     * reference stays null until setRepeatname is called.
     */
    private List<Repeatname> repeatname;


}
