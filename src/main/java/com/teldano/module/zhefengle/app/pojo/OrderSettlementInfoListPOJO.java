/*
 * Holds one key object and one value object as a serializable pair; OrderOfShopPOJO keeps a list
 * of these, and both halves stay null until set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderSettlementInfoListPOJO implements Serializable{

    private SettlementInfoKeyPOJO key;

    private SettlementInfoValuePOJO value;

    public SettlementInfoKeyPOJO getKey() {
        return key;
    }

    public void setKey(SettlementInfoKeyPOJO key) {
        this.key = key;
    }

    public SettlementInfoValuePOJO getValue() {
        return value;
    }

    public void setValue(SettlementInfoValuePOJO value) {
        this.value = value;
    }

}
