/*
 * Holds one int credit, 0 until set, behind a getter and setter.
 */
package com.zaltetia.android.ipolice.entity;

public class GetCredits {

    private int credit;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
