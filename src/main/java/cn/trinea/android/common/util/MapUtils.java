package cn.trinea.android.common.util;

import java.util.Map;

/**
 * Map Utils; a null map counts as empty.
 */
public class MapUtils {

    private MapUtils() {
        throw new AssertionError();
    }

    public static <K, V> boolean isEmpty(Map<K, V> sourceMap) {
        return sourceMap == null || sourceMap.size() == 0;
    }
}
