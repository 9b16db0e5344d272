/*
 * Carries membership details for a VIP screen: whether the user is a member, a day count and an
 * expiry date, a notice, two image addresses each with a proportion, and links to a strategy page
 * and a user agreement. Every field has a plain getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class VIPInfoPOJO implements Serializable{

    private String bodyImage;
    /**
     * Each proportion is a double paired with one image field and defaults to 0.0 when absent, so
     * code that divides by one must check for zero first.
     */
    private double bodyImageProportion;
    private int days;
    /**
     * The expiry date is a string rather than a date type, so this class does no parsing and no
     * format checks on it.
     */
    private String expirationDate;
    private String headImage;
    private double headImageProportion;
    private String notice;
    private String strategyUrl;
    private String userProtocolUrl;
    private boolean vip;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }


    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public double getHeadImageProportion() {
        return headImageProportion;
    }

    public void setHeadImageProportion(double headImageProportion) {
        this.headImageProportion = headImageProportion;
    }

    public String getBodyImage() {
        return bodyImage;
    }

    public void setBodyImage(String bodyImage) {
        this.bodyImage = bodyImage;
    }

    public double getBodyImageProportion() {
        return bodyImageProportion;
    }

    public void setBodyImageProportion(double bodyImageProportion) {
        this.bodyImageProportion = bodyImageProportion;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
