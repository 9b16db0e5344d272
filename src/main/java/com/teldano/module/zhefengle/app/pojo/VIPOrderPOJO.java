/*
 * Holds a VIP order's number, its price and the list of accepted payment types, each with a plain
 * getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class VIPOrderPOJO implements Serializable {

    private double price;
    private String vipOrderNum;//订单

    /**
     * Payment types are Integer codes. The list may be null when unset, and the getter returns it
     * as stored.
     */
    private List<Integer> supportPayTypeList;

    public String getVipOrderNum() {
        return vipOrderNum;
    }

    public void setVipOrderNum(String vipOrderNum) {
        this.vipOrderNum = vipOrderNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Integer> getSupportPayTypeList() {
        return supportPayTypeList;
    }

    public void setSupportPayTypeList(List<Integer> supportPayTypeList) {
        this.supportPayTypeList = supportPayTypeList;
    }

}
