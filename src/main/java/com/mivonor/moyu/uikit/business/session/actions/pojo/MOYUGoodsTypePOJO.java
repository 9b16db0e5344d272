/*
 * Serializable model for the goods picker dialog: its heading and its list of tabs, which
 * TakeGoodsAction fills with one tab before showing the dialog.
 */
package com.mivonor.moyu.uikit.business.session.actions.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品选择弹窗的标题和分类
 */
public class MOYUGoodsTypePOJO implements Serializable {
    private String title;
    private List<GoodsTypeItemPOJO> tabs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsTypeItemPOJO> getTabs() {
        return tabs;
    }

    public void setTabs(List<GoodsTypeItemPOJO> tabs) {
        this.tabs = tabs;
    }
}
