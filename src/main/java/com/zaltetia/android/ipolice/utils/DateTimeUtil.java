/*
 * Turns a past millisecond timestamp into a relative label: just now, whole minutes, whole hours,
 * or a yyyy-MM-dd date from one day on.
 */
package com.zaltetia.android.ipolice.utils;

import cn.trinea.android.common.util.DateUtils;

/**
 * 时间类
 */
public class DateTimeUtil {


    /**
     * 获取距当前多长时间
     */
    public static String getTimeLater(long dateTime){
        String timeLater = "";
        long newTime = System.currentTimeMillis();
        long time = newTime - dateTime ;
        if(time/(1000 * 60) <1){
            timeLater = "刚刚";
        }
        else if(time/(1000 * 60) <60){
            timeLater = time/(1000 * 60)  + "分钟前";
        }
        else if(time/(3600 * 1000) < 24){
            timeLater = time/(3600 * 1000) + "小时前";
        }
        else {
            timeLater = DateUtils.getStringByFormat(dateTime,"yyyy-MM-dd");
        }
        return timeLater ;
    }
}
