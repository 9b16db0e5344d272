/*
 * Holds a serializable reminder setting: a day count stored as a double and an on/off status code.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 提醒配置
 */
public class NoticeConfigPOJO implements Serializable {
    /**
     * 我关注的品牌没上新提醒--天数
     */
    private double days;
    /**
     * 我关注的品牌没有上新提醒--1 开启提醒 2 关闭提醒
     */
    private int switchStatus;

    public double getDays() {
        return days;
    }

    /**
     * Takes an int that is widened to double, so any day count set here is a whole number.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
