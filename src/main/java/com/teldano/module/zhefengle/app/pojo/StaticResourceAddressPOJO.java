/*
 * Keeps two ID card strings, a title and an info text, with no derived values; both stay null
 * until their setters run.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 收货地址静态资源对象
 */
public class StaticResourceAddressPOJO implements Serializable{

    private String idCardTitle;
    private String idCardInfo;

    public String getIdCardTitle() {
        return idCardTitle;
    }

    public void setIdCardTitle(String idCardTitle) {
        this.idCardTitle = idCardTitle;
    }

    public String getIdCardInfo() {
        return idCardInfo;
    }

    public void setIdCardInfo(String idCardInfo) {
        this.idCardInfo = idCardInfo;
    }
}
