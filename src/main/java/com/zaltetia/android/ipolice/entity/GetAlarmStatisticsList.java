/*
 * Wraps one list of GetAlarmStatistics objects behind a getter and setter; the list stays null
 * until it is set.
 */
package com.zaltetia.android.ipolice.entity;

import java.util.List;

public class GetAlarmStatisticsList {

    private List<GetAlarmStatistics> getAlarmStatisticses;

    public List<GetAlarmStatistics> getGetAlarmStatisticses() {
        return getAlarmStatisticses;
    }

    public void setGetAlarmStatisticses(List<GetAlarmStatistics> getAlarmStatisticses) {
        this.getAlarmStatisticses = getAlarmStatisticses;
    }
}
