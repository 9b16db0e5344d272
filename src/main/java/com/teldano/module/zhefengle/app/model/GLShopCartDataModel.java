/*
 * A serializable row item for the shopping cart list. Its int type is set at construction and has
 * no setter, and the cart, cart-list, shop-activity and list POJOs have getters and setters.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;

import java.io.Serializable;

public class GLShopCartDataModel implements Serializable {

    private ShopCartListPOJO mShopCartListPOJO;
    private ShopCartPOJO mShopCartPOJO;
    /**
     * Not final, but there is no setter, so the value given to the constructor is the one getType
     * returns.
     */
    private int mType;
    private SomeShopSalesActivitiesPOJO mSomeShopSalesActivitiesPOJO;
    private USAListPOJO mUSAListPOJO;

    /**
     * Sets only the type. All POJO fields stay null until their setters are called.
     */
    public GLShopCartDataModel(int type) {
        mType = type;
    }

    /**
     * Getter and setter names keep the m prefix, unlike the other accessors here. Callers must use
     * these exact names.
     */
    public USAListPOJO getmUSAListPOJO() {
        return mUSAListPOJO;
    }

    public void setmUSAListPOJO(USAListPOJO mUSAListPOJO) {
        this.mUSAListPOJO = mUSAListPOJO;
    }

    public int getType() {
        return mType;
    }

    public ShopCartPOJO getShopCartPOJO() {
        return mShopCartPOJO;
    }

    public void setShopCartPOJO(ShopCartPOJO mShopCartPOJO) {
        this.mShopCartPOJO = mShopCartPOJO;
    }

    public ShopCartListPOJO getShopCartListPOJO() {
        return mShopCartListPOJO;
    }

    public void setShopCartListPOJO(ShopCartListPOJO mShopCartListPOJO) {
        this.mShopCartListPOJO = mShopCartListPOJO;
    }

    public SomeShopSalesActivitiesPOJO getSomeShopSalesActivitiesPOJO() {
        return mSomeShopSalesActivitiesPOJO;
    }

    public void setSomeShopSalesActivitiesPOJO(SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO) {
        mSomeShopSalesActivitiesPOJO = someShopSalesActivitiesPOJO;
    }
}
