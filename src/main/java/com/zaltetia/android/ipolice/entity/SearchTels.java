/*
 * Holds a dept string and a tel1 string behind plain accessors, with no format check on either.
 */
package com.zaltetia.android.ipolice.entity;

public class SearchTels {

    private String dept;
    private String tel1;

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }
}
