/*
 * Describes a VIP service page: a header image and two title images, each paired with a
 * proportion, a user agreement link, and lists of packages and equities. All of these go through
 * plain getters and setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class VipServicePOJO implements Serializable {

    private String firstTitleImage;
    /**
     * Each image string has its own double proportion beside it, such as firstTitleProportion for
     * firstTitleImage. The pairs are separate fields, so setting an image does not update its
     * proportion, and an unset proportion reads as 0.0.
     */
    private double firstTitleProportion;
    private String headImage;
    private double headImageProportion;
    private String secondTitleImage;
    private double secondTitleProportion;
    private String userProtocolUrl;
    /**
     * Both lists may be null when never set. The getters return the stored list itself, so a
     * caller that changes the returned list changes this object.
     */
    private List<VipPackagePOJO> vipPackageList;
    private List<VipEquityPOJO> vipEquityList;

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

    public String getFirstTitleImage() {
        return firstTitleImage;
    }

    public void setFirstTitleImage(String firstTitleImage) {
        this.firstTitleImage = firstTitleImage;
    }

    public double getFirstTitleProportion() {
        return firstTitleProportion;
    }

    public void setFirstTitleProportion(double firstTitleProportion) {
        this.firstTitleProportion = firstTitleProportion;
    }

    public String getSecondTitleImage() {
        return secondTitleImage;
    }

    public void setSecondTitleImage(String secondTitleImage) {
        this.secondTitleImage = secondTitleImage;
    }

    public double getSecondTitleProportion() {
        return secondTitleProportion;
    }

    public void setSecondTitleProportion(double secondTitleProportion) {
        this.secondTitleProportion = secondTitleProportion;
    }

    public List<VipPackagePOJO> getVipPackageList() {
        return vipPackageList;
    }

    public void setVipPackageList(List<VipPackagePOJO> vipPackageList) {
        this.vipPackageList = vipPackageList;
    }

    public List<VipEquityPOJO> getVipEquityList() {
        return vipEquityList;
    }

    public void setVipEquityList(List<VipEquityPOJO> vipEquityList) {
        this.vipEquityList = vipEquityList;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

}
