/*
 * Serializable tab of the goods picker: a title shown on the tab and an integer type.
 * TakeGoodsAction sets only the title, leaving the type at 0.
 */
package com.mivonor.moyu.uikit.business.session.actions.pojo;

import java.io.Serializable;

/**
 * 商品分类标签
 */
public class GoodsTypeItemPOJO implements Serializable {
    private String tabTitle;
    private int tabType;

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
