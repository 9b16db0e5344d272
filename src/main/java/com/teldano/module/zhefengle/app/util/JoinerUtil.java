/*
 * Builds "key=value" query strings joined by "&". joinMapRequest pairs up alternating key and
 * value arguments into a key-sorted map and hands it to mapJoinRequest, which writes the entries
 * in the map's iteration order.
 */
package com.teldano.module.zhefengle.app.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class JoinerUtil {
    private static final String SIGN = "sign";

    /**
     * 把集合转化成请求参数
     * @param map
     * @return
     */
    public static String mapJoinRequest(Map<String, String> map) {
        // Entries appear in the map's own iteration order. The counter j drops the "&" after the
        // last entry, and an empty map yields an empty string.
        String resultStr = "";
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        Map.Entry<String, String> entry;
        int j = 0;
        int size = set.size();
        while (it.hasNext()) {
            entry = it.next();
            ++j;
            if (j == size) {
                resultStr += entry.getKey() + "=" + entry.getValue();
            }
            else {
                resultStr += entry.getKey() + "=" + entry.getValue() + "&";
            }
        }
        return resultStr;
    }

    /**
     * 把不定参数组装成一个Map对象后排序，之后再转成请求参数
     * @param params
     * @return
     */
    public static String joinMapRequest(String... params) {
        // An odd argument count would leave a key without a value, so the call returns an empty
        // string instead.
        int length = params.length;
        if (length % 2 != 0) {
            return "";
        }
        // The TreeMap sorts by key and keeps the last value of a repeated key; e.g.
        // ("b","2","a","1") gives "a=1&b=2".
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < length; i += 2) {
            map.put(params[i].toString(), params[i + 1]);
        }
        return mapJoinRequest(map);
    }
}
