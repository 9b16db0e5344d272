/*
 * Serializable group of a title, a list of USAListPOJO items and a BasePageJumpPOJO jump target.
 * The accessors store and return references as given, so changing the returned list changes this
 * object's list too.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MOYUActivityPOJO implements Serializable {
    private String title;
    private List<USAListPOJO> itemList;
    private BasePageJumpPOJO jump; // 点击进入的页面

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<USAListPOJO> getItemList() {
        return itemList;
    }

    public void setItemList(List<USAListPOJO> itemList) {
        this.itemList = itemList;
    }

    public BasePageJumpPOJO getJump() {
        return jump;
    }

    public void setJump(BasePageJumpPOJO jump) {
        this.jump = jump;
    }
}
