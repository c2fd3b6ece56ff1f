package com.zaltetia.android.ipolice.utils;

import java.math.BigDecimal;

public class IntegralUtil {
    /**
     * 计算比值(保留1位小数，四舍五入）
     */
    public static double percentage (double rank,int totalCount){
        // Returns a fraction, not a percent: rank 1 of 3 gives 0.3, and 11500 of 10000 gives 1.2.
        // A total of 0 gives 0.
        if (totalCount == 0) {
            return 0;
        }
        double per = rank/totalCount;
        BigDecimal bd = BigDecimal.valueOf(per);
        return bd.setScale(1, bd.ROUND_HALF_UP).doubleValue();
    }
}
