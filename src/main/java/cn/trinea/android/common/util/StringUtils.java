package cn.trinea.android.common.util;

/**
 * String Utils
 */
public class StringUtils {

    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
