/*
 * Holds a tag made of a count, text, an image address and a BasePageJumpPOJO jump target. Both
 * shorter constructors delegate to the four-argument one with count 0. The text-and-image form
 * also passes a null jump. Setters overwrite fields directly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ImageTextSignPOJO implements Serializable{

    private int mCount; // 计数
    private String mText; // 标签文字
    private String mImageUrl; // 标签图片地址
    private BasePageJumpPOJO mJumpPOJO; // 页面跳转实体对象

    /**
     * For example, new ImageTextSignPOJO("Sale", url) gives count 0 and a null jump target.
     */
    public ImageTextSignPOJO(String text, String imageUrl) {
        this(0, text, imageUrl, null);
    }

    public ImageTextSignPOJO(String text, String imageUrl, BasePageJumpPOJO basePageJumpPOJO) {
        this(0, text, imageUrl, basePageJumpPOJO);
    }

    /**
     * Stores the arguments as given, with no null or range checks, so a negative count is kept.
     */
    public ImageTextSignPOJO(int count, String text, String imageUrl, BasePageJumpPOJO basePageJumpPOJO) {
        mCount = count;
        mText = text;
        mImageUrl = imageUrl;
        mJumpPOJO = basePageJumpPOJO;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public BasePageJumpPOJO getJumpPOJO() {
        return mJumpPOJO;
    }

    public void setJumpPOJO(BasePageJumpPOJO jumpPOJO) {
        mJumpPOJO = jumpPOJO;
    }
}
