/*
 * LinkedHashMap keeps insertion order, so iterating gives list types 1, 2 and 3 in tab order; the
 * map is read-only.
 */
package com.teldano.module.zhefengle.app.b;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 我的优惠券页签：key 为列表类型（listType，从 1 开始），value 为页签标题
 */
public interface CouponListTitles {
    Map<Integer, String> pageTitles = Collections.unmodifiableMap(new LinkedHashMap<Integer, String>() {
        {
            put(1, "未使用");
            put(2, "已使用");
            put(3, "已过期");
        }
    });
}
