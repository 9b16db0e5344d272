package com.mivonor.wj.utils;

import java.util.Iterator;
import java.util.Map;

public class MapRemoveNullUtil {

    /**
     * 去掉值为null的项（TreeMap 不允许 null 键）
     */
    public static void removeNullEntry(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == null) {
                iterator.remove();
            }
        }
    }
}
