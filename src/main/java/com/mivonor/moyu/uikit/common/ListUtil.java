/*
 * The same null-or-empty check, limited to List arguments.
 */
package com.mivonor.moyu.uikit.common;

import java.util.List;

/**
 * 列表判空
 */
public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
