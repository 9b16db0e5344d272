/*
 * Pairs a payment image with a proportion value in a plain serializable bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class PayInfoPOJO implements Serializable {

    private String payImage;
    /**
     * 占比
     */
    private double proportion;

    public String getPayImage() {
        return payImage;
    }

    public void setPayImage(String payImage) {
        this.payImage = payImage;
    }

    /**
     * No range is checked, so any double passes through exactly as stored.
     */
    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }
}
