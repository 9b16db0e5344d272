/*
 * Carries the user's message switch settings as five int flags, with getters, setters and a
 * toString that prints all five by name.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.MessageSwitchPostPOJO
 * @Description: 消息开关
 */
public class MessageSwitchPostPOJO implements Serializable{

    /**
     * 0:关闭 1：开启
     * */
    private int newActivity;
    /**
     * Like newActivity, these are ints that start at 0 and accept any value, because the setters
     * do no range check.
     */
    private int serviceNotice;
    private int orderExpress;
    private int accountNotice;
    private int noDisturbing;

    public int getNewActivity() {
        return newActivity;
    }

    /**
     * Stores the value as given, so 2 or -1 would be kept too.
     */
    public void setNewActivity(int newActivity) {
        this.newActivity = newActivity;
    }

    public int getServiceNotice() {
        return serviceNotice;
    }

    public void setServiceNotice(int serviceNotice) {
        this.serviceNotice = serviceNotice;
    }

    public int getOrderExpress() {
        return orderExpress;
    }

    public void setOrderExpress(int orderExpress) {
        this.orderExpress = orderExpress;
    }

    public int getAccountNotice() {
        return accountNotice;
    }

    public void setAccountNotice(int accountNotice) {
        this.accountNotice = accountNotice;
    }

    public int getNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(int noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    /**
     * Prints every field, for example MessageSwitchPostPOJO{newActivity=1, serviceNotice=0,
     * orderExpress=1, accountNotice=0, noDisturbing=0}.
     */
    @Override
    public String toString() {
        return "MessageSwitchPostPOJO{" +
                "newActivity=" + newActivity +
                ", serviceNotice=" + serviceNotice +
                ", orderExpress=" + orderExpress +
                ", accountNotice=" + accountNotice +
                ", noDisturbing=" + noDisturbing +
                '}';
    }
}
