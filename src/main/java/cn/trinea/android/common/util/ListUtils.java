/*
 * Null-tolerant size and emptiness checks for lists, all static; the private constructor throws
 * even if reached by reflection.
 */
package cn.trinea.android.common.util;

import java.util.List;

/**
 * List Utils; a null list counts as empty.
 */
public class ListUtils {

    private ListUtils() {
        throw new AssertionError();
    }

    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
