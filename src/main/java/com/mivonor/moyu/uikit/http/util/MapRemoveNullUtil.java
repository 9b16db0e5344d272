/*
 * Removes entries with a null key or null value from a map in place; a null map is ignored.
 */
package com.mivonor.moyu.uikit.http.util;

import java.util.Iterator;
import java.util.Map;

/**
 * 移除Map中值为null的项
 */
public class MapRemoveNullUtil {

    public static void removeNullEntry(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // map.remove inside the loop would raise. An unmodifiable map throws
                // UnsupportedOperationException here.
                it.remove();
            }
        }
    }
}
