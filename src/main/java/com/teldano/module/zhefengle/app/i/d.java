package com.teldano.module.zhefengle.app.i;

import java.util.List;

/**
 * 提交订单按钮的 tag：下单类型（1 购物车，2 商品详情）与提交时要用的参数
 */
public class d {
    private Integer type;
    private List<Object> values;

    public void e(int type) {
        this.type = type;
    }

    public void B(List<Object> values) {
        this.values = values;
    }

    public Integer uf() {
        return type;
    }

    public List<Object> ue() {
        return values;
    }
}
