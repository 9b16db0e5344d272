/*
 * Plain serializable holder for a picture string and an int position, with a getter and setter for
 * each.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 返回图片地址和位置
 */
public class PicPOJO implements Serializable {

    /**
     * PicPhoto is package-private and capitalized, so the setter assigns it without this because
     * its parameter picPhoto differs only in case.
     */
    String PicPhoto;
    int position;

    public String getPicPhoto() {
        return PicPhoto;
    }

    public void setPicPhoto(String picPhoto) {
        PicPhoto = picPhoto;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
