/*
 * Describes one image shown when sharing: an int image type fixed at construction and three
 * possible sources, a network URL, a drawable resource id and a local file path.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 说明：分享之显示图片Item实体类.
 */
public class ShareImagePOJO implements Serializable {
    /**
     * 图片类型
     */
    private int mImageType;
    private String mImageUrl;// 图片网络地址
    private int mDrawableRes;// 图片Resource地址
    private String mImagePath;// 图片本地地址

    /**
     * Only the type is set here. The source fields stay null or 0 until their setters run, and
     * nothing ties a type value to a source.
     */
    public ShareImagePOJO(int imageType) {
        mImageType = imageType;
    }

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int imageType) {
        mImageType = imageType;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        mDrawableRes = drawableRes;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }
}
