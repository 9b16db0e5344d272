/*
 * Serializable bean for an activity share page. It holds a header image with its ratio, the shop
 * logo with its own width/height ratio, a participant count, a QR code address, placeholder text,
 * and two lists: share entries and tips. Each accessor reads or writes one field directly. A list
 * getter therefore returns the same list object its setter received, so a caller that edits that
 * list changes this bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ActiveSharePOJO implements Serializable {
    private String image;//图片地址
    /**
     * This is a primitive double, so it reads 0.0 until a setter runs. A view that sizes an image
     * by this value should expect that default.
     */
    private double proportion;//宽高比
    private String shopLogo;//当前店铺头像
    private double logoProportion;//logo,比例（宽/高）
    /**
     * The participant count is kept as text, so no arithmetic or range check applies to it here.
     */
    private String actShareNum;//当前参与人数
    private String qrCodeUrl;// 活动二维码地址
    private String shareWarningText;//小编正在努力展示最美的风景，敬请期待
    private List<USAListPOJO> shares;
    private List<DescPOJO> descApp;//拼折部落活动Tips

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }


    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public double getLogoProportion() {
        return logoProportion;
    }

    public void setLogoProportion(double logoProportion) {
        this.logoProportion = logoProportion;
    }

    public String getActShareNum() {
        return actShareNum;
    }

    public void setActShareNum(String actShareNum) {
        this.actShareNum = actShareNum;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShareWarningText() {
        return shareWarningText;
    }

    public void setShareWarningText(String shareWarningText) {
        this.shareWarningText = shareWarningText;
    }

    public List<USAListPOJO> getShares() {
        return shares;
    }

    public void setShares(List<USAListPOJO> shares) {
        this.shares = shares;
    }

    public List<DescPOJO> getDescApp() {
        return descApp;
    }

    public void setDescApp(List<DescPOJO> descApp) {
        this.descApp = descApp;
    }
}
