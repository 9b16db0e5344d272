/*
 * Tab setup for the order list, with both collections read-only; status 4 has no tab.
 */
package com.teldano.module.zhefengle.app.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页签
 */
public interface OrderListTitles {

    /**
     * orderStatuses：按页签顺序的订单状态（orderStatus）；pageTitles：订单状态 -> 页签标题
     */
    interface TitleHolder {
        List<Integer> orderStatuses = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3, 5));

        /**
         * A HashMap has no order, so tab order must come from orderStatuses, looking up each title
         * by status.
         */
        Map<Integer, String> pageTitles = Collections.unmodifiableMap(new HashMap<Integer, String>() {
            {
                put(0, "全部");
                put(1, "待付款");
                put(2, "待发货");
                put(3, "待收货");
                put(5, "已完成");
            }
        });
    }
}
