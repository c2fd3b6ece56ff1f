/*
 * Wraps one list of GetDevices objects behind a getter and setter; it is null until set.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetDevicesList {

    private List<GetDevices> getDevicesList;

    public List<GetDevices> getGetDevicesList() {
        return getDevicesList;
    }

    public void setGetDevicesList(List<GetDevices> getDevicesList) {
        this.getDevicesList = getDevicesList;
    }
}
