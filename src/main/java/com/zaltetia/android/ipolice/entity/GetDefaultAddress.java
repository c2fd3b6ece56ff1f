/*
 * Holds address, addressid, consignee and mobile strings with plain getters and setters;
 * GetAddresses extends it.
 */
package com.zaltetia.android.ipolice.entity;

public class GetDefaultAddress {

    private String address;
    /**
     * addressid is a String, so ids compare with equals.
     */
    private String addressid;
    private String consignee;
    private String mobile;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
