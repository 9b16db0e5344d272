/*
 * Pairs an order number with the TextView that shows its payment timeout, so a countdown can
 * update the right view for each order.
 */
package com.teldano.module.zhefengle.app.model;

import android.widget.TextView;

import java.io.Serializable;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.GLTimerOrderDownModel
 * @Description: 计时器完成订单显示
 */
public class GLTimerOrderDownModel implements Serializable {
    private TextView tvPayTimeout;
    /**
     * Null until setOrderNum is called.
     */
    private String orderNum;

    public TextView getTvPayTimeout() {
        return tvPayTimeout;
    }

    public void setTvPayTimeout(TextView tvPayTimeout) {
        this.tvPayTimeout = tvPayTimeout;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
