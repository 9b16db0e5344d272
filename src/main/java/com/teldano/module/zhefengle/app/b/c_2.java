package com.teldano.module.zhefengle.app.b;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表页签
 */
public interface c_2 {

    /**
     * aqO：按页签顺序的订单状态（orderStatus）；aqN：订单状态 -> 页签标题
     */
    interface d {
        List<Integer> aqO = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3, 5));

        Map<Integer, String> aqN = Collections.unmodifiableMap(new HashMap<Integer, String>() {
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
