/*
 * A serializable bean holding a cart id, a quantity and a group-buy id, each as a boxed Long.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

public class GLShoppingCartsModel implements Serializable {

    /**
     * Boxed Long fields start as null, so unboxing any of them before it is set throws a
     * NullPointerException.
     */
    private Long shoppingCartId;
    private Long buyNum;
    private Long groupBuyId;

    public Long getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(Long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public Long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Long buyNum) {
        this.buyNum = buyNum;
    }

    public Long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(Long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }
}
