/*
 * Wraps one row of the my-group list: a type code, an optional title and an optional group-buy
 * record.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.pojo.MyGroupBuyInfoPOJO;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.MyGroupDataItem
 * @Description: 我的团 Data item
 */
public class MyGroupDataItem {

    /**
     * 团标题
     */
    public String mTitle;

    /**
     * mType is not final, so the row type can be changed after construction.
     */
    public MyGroupDataItem(int type) {
        this.mType = type;
    }

    /**
     * 类型
     */
    public int mType;

    /**
     * 未参团data
     */
    public MyGroupBuyInfoPOJO mGroupBuyGoodsPOJO;

}
