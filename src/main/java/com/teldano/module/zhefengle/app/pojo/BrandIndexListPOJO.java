/*
 * Groups brand entries under one index key, pairing keyId and key with a list of
 * BrandIndexInnerPOJO. That list can be replaced whole through setInnerPOJOs or grown one entry at
 * a time through addInnerPOJO.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandIndexListPOJO implements Serializable{
    private int keyId;
    private String key;
    private List<BrandIndexInnerPOJO> innerPOJOs;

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

    public List<BrandIndexInnerPOJO> getInnerPOJOs() {
        return innerPOJOs;
    }

    public void setInnerPOJOs(List<BrandIndexInnerPOJO> innerPOJOs) {
        this.innerPOJOs = innerPOJOs;
    }

    /**
     * Creates the list on first use, so this works on a fresh object; each call copies all five
     * arguments onto a new entry and appends it, duplicates included.
     */
    public void addInnerPOJO(int keyId, String key, long brandId, String brandName, String brandImg) {
        if(innerPOJOs == null){
            innerPOJOs = new ArrayList<BrandIndexInnerPOJO>();
        }
        BrandIndexInnerPOJO pojo = new BrandIndexInnerPOJO();
        pojo.setKeyId(keyId);
        pojo.setKey(key);
        pojo.setBrandId(brandId);
        pojo.setBrandName(brandName);
        pojo.setBrandImg(brandImg);
        innerPOJOs.add(pojo);
    }
}
