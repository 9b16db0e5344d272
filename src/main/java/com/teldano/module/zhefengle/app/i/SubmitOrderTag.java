/*
 * Holds what a submit-order button carries as its tag: an order type and its parameter list.
 */
package com.teldano.module.zhefengle.app.i;

import java.util.List;

/**
 * 提交订单按钮的 tag：下单类型（1 购物车，2 商品详情）与提交时要用的参数
 */
public class SubmitOrderTag {
    /**
     * Boxed, so getType returns null until setType has been called.
     */
    private Integer type;
    private List<Object> values;

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }

    public Integer getType() {
        return type;
    }

    public List<Object> getValues() {
        return values;
    }
}
