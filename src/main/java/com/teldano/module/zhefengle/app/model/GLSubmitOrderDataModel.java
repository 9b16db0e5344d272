/*
 * Holds what the submit-order page is given: selected cart entry IDs, activity IDs and a shop ID,
 * with plain getters and setters and no checks.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.GLSubmitOrderDataModel
 * @Description: 提交订单页
 */
public class GLSubmitOrderDataModel implements Serializable {

    /**
     * Lists are stored and returned by reference, so later changes to the caller's list show
     * through here.
     */
    private List<Long> shoppingCarts;
    private List<Long> actIds;
    /**
     * A boxed Long, so an unset shop ID reads as null rather than 0.
     */
    private Long shopId;

    public List<Long> getShoppingCarts() {
        return shoppingCarts;
    }

    public void setShoppingCarts(List<Long> shoppingCarts) {
        this.shoppingCarts = shoppingCarts;
    }

    public List<Long> getActIds() {
        return actIds;
    }

    public void setActIds(List<Long> actIds) {
        this.actIds = actIds;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
