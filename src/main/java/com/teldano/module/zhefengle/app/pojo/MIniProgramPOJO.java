/*
 * Pairs a userid string with an order number, both set by the only constructor and changeable
 * through setters. With no no-argument constructor, each instance starts with both values
 * supplied.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MIniProgramPOJO implements Serializable {
    private String userid;
    private String orderNum; // 订单号

    public MIniProgramPOJO(String userid, String orderNum) {
        this.userid = userid;
        this.orderNum = orderNum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
