/*
 * Serializable bean for a banner introduction: a long text and a short text, plus a main image and
 * a sub image, each with its own title. Only the main image carries a width/height ratio. Every
 * getter returns its field unchanged and every setter overwrites it, so the String fields stay
 * null until set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class BannerIntroducePOJO implements Serializable {

    /** 介绍 */
    private String introduce;

    /** 大图标题 */
    private String mainHead;

    /** 大图 */
    private String mainImg;

    /** 大图宽高比 */
    private double mainImgRatio;

    /** 短介绍 */
    private String shortIntroduce;

    /** 小图标题 */
    private String subHead;

    /** 小图 */
    private String subImg;


    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMainHead() {
        return mainHead;
    }

    public void setMainHead(String mainHead) {
        this.mainHead = mainHead;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    /**
     * This is a primitive double that reads 0.0 until set. For a main image 750 wide and 500 high,
     * the width/height ratio is 1.5.
     */
    public double getMainImgRatio() {
        return mainImgRatio;
    }

    public void setMainImgRatio(double mainImgRatio) {
        this.mainImgRatio = mainImgRatio;
    }

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public String getShortIntroduce() {
        return shortIntroduce;
    }

    public void setShortIntroduce(String shortIntroduce) {
        this.shortIntroduce = shortIntroduce;
    }
}
