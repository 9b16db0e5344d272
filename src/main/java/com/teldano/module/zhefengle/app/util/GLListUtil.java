/*
 * Null-tolerant collection helpers: emptiness and size checks that treat null as empty,
 * order-preserving de-duplication, and splitting a list into fixed-size groups.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类：判空、取大小、去重、分组
 */
public class GLListUtil {

    private GLListUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * null 视为 0
     */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 去重，保持原有顺序
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // A null list yields a new empty list, never null.
        if (list == null) {
            return new ArrayList<>();
        }
        // Equality follows equals and hashCode, and the first occurrence is kept: [a, b, a, c]
        // becomes [a, b, c].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * 按固定大小分组，最后一组可能不足 groupSize 个
     */
    public static <T> List<List<T>> fixedGrouping(List<T> source, int groupSize) {
        List<List<T>> result = new ArrayList<>();
        // A null or empty source, or a group size of 0 or less, yields an empty result.
        if (isEmpty(source) || groupSize <= 0) {
            return result;
        }
        for (int i = 0; i < source.size(); i += groupSize) {
            // Each group is copied out of the subList view so it does not depend on the source.
            // Example: 7 items with a group size of 3 give ranges [0,3), [3,6) and [6,7), sized 3,
            // 3 and 1.
            result.add(new ArrayList<>(source.subList(i, Math.min(i + groupSize, source.size()))));
        }
        return result;
    }
}
