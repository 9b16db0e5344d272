/*
 * Pairs a button image string with a BasePageJumpPOJO jump target and a LabelPOJO, all held as
 * plain Serializable fields.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 *
 * 主页红包图片对应的POJO
 */
public class HomeButtonPOJO implements Serializable{
    private String buttonImg;
    private BasePageJumpPOJO jump;

    private LabelPOJO app;//玩大的标示

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }

    public BasePageJumpPOJO getJump() {
        return jump;
    }

    public void setJump(BasePageJumpPOJO jump) {
        this.jump = jump;
    }

    public LabelPOJO getApp() {
        return app;
    }

    public void setApp(LabelPOJO app) {
        this.app = app;
    }

    /**
     * Concatenates the three fields, rendering jump and app through their own toString; a null
     * field prints as null.
     */
    @Override
    public String toString() {
        return "HomeButtonPOJO{" +
                "buttonImg='" + buttonImg + '\'' +
                ", jump=" + jump +
                ", app=" + app +
                '}';
    }
}
