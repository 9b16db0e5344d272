/*
 * Holds the inputs for settling a purchase directly: a share id, up to two SKU key and value
 * pairs, a SKU id, a quantity, an activity id string and a group-buy id. It is a serializable bean
 * with no logic, so unset long fields read 0 and unset strings read null.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

public class GLCartSettlementDirectModel implements Serializable {

    // 分享id
    private long shareId;
    // skuKey
    private String skuKey1;
    // skuValue
    private String skuValue1;
    /**
     * The second key and value pair has the same form as the first. It can stay null when only one
     * pair is set.
     */
    private String skuKey2;
    private String skuValue2;
    // skuId
    private long skuId;
    // 购买数量
    private long buyNum;
    /**
     * Activity ids are kept as one string. The class does not split or check it.
     */
    private String actIds;
    /**
     * Group-buy id as a primitive long, so an unset value is 0 rather than null.
     */
    private long groupBuyId;

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getSkuKey1() {
        return skuKey1;
    }

    public void setSkuKey1(String skuKey1) {
        this.skuKey1 = skuKey1;
    }

    public String getSkuValue1() {
        return skuValue1;
    }

    public void setSkuValue1(String skuValue1) {
        this.skuValue1 = skuValue1;
    }

    public String getSkuKey2() {
        return skuKey2;
    }

    public void setSkuKey2(String skuKey2) {
        this.skuKey2 = skuKey2;
    }

    public String getSkuValue2() {
        return skuValue2;
    }

    public void setSkuValue2(String skuValue2) {
        this.skuValue2 = skuValue2;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public String getActIds() {
        return actIds;
    }

    public void setActIds(String actIds) {
        this.actIds = actIds;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }
}
