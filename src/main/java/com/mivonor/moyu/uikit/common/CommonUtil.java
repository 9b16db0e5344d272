/*
 * Treats a null collection the same as an empty one.
 */
package com.mivonor.moyu.uikit.common;

import java.util.Collection;

/**
 * 通用判空
 */
public class CommonUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
