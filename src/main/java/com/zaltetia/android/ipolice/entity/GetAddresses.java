/*
 * Extends GetDefaultAddress with an isdefault value kept as a String rather than a boolean.
 */
package com.zaltetia.android.ipolice.entity;

public class GetAddresses extends GetDefaultAddress {

    private String isdefault;

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
