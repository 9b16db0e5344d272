/*
 * Holds one keyed index group, a key with its numeric id, and the list of shop entries filed under
 * it. Entries are added one at a time through addInnerPOJO, which builds each inner object from
 * its arguments.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopIndexListPOJO implements Serializable {
    private int keyId;
    private String key;
    private List<ShopIndexInnerPOJO> innerPOJOs;

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ShopIndexInnerPOJO> getInnerPOJOs() {
        return innerPOJOs;
    }

    public void setInnerPOJOs(List<ShopIndexInnerPOJO> innerPOJOs) {
        this.innerPOJOs = innerPOJOs;
    }

    /**
     * Creates the list on first use, so getInnerPOJOs returns null on a fresh object until this or
     * setInnerPOJOs runs; the keyId and key stored in each inner entry come from the arguments,
     * with no check that they match this group's own fields.
     */
    public void addInnerPOJO(int keyId, String key, long shopId, String shopName) {
        if (null == innerPOJOs) {
            innerPOJOs = new ArrayList<ShopIndexInnerPOJO>();
        }
        ShopIndexInnerPOJO innerPOJO = new ShopIndexInnerPOJO();
        innerPOJO.setKeyId(keyId);
        innerPOJO.setKey(key);
        innerPOJO.setShopId(shopId);
        innerPOJO.setShopName(shopName);
        innerPOJOs.add(innerPOJO);
    }
}
