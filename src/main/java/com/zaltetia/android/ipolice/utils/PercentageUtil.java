/*
 * Formats one divided by two as a percent string, using NumberFormat's percent style in the
 * default locale. It returns "0%" when either value is zero.
 */
package com.zaltetia.android.ipolice.utils;

import java.text.NumberFormat;

/**
 * 百分比工具类
 */
public class PercentageUtil {

    /**
     * 百分比 有精度
     */
    public static String percentage(int one, int two,int par) {
        String per = "";
        // 0除以任何一个数的结果都是0
        if (one == 0 || two == 0) {
            per = "0%";
        } else {
            // For example, 1 and 3 give 0.3333, which formats as 33.33% with par 2, or as 33.3%
            // with the two-argument form.
            double temp = (double) one /1.0 / two ;
            NumberFormat nf = NumberFormat.getPercentInstance();
            // 保留par位小数
            nf.setMaximumFractionDigits(par);
            per = nf.format(temp);
        }
        return per;
    }

    /**
     * 百分比 保留一位小数
     */
    public static String percentage(int one, int two) {
        String per = "";
        // 0除以任何一个数的结果都是0
        if (one == 0 || two == 0) {
            per = "0%";
        } else {
            double temp = (double) one /1.0 / two ;
            NumberFormat nf = NumberFormat.getPercentInstance();
            // 保留一位小数
            nf.setMaximumFractionDigits(1);
            per = nf.format(temp);
        }
        return per;
    }
}
