/*
 * Ties a firstCategory number to a list of BasePageJumpPOJO targets; the accessors store and
 * return that list as given, or null when never set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义分类-Tab下-->海报列表
 */
public class CategoryPostersPOJO implements Serializable{

    private int firstCategory;
    /**
     * The elements are full jump objects, so their equals and hashCode rules apply when callers
     * compare poster entries.
     */
    private List<BasePageJumpPOJO> listPosterPOJOs;

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public List<BasePageJumpPOJO> getListPosterPOJOs() {
        return listPosterPOJOs;
    }

    public void setListPosterPOJOs(List<BasePageJumpPOJO> listPosterPOJOs) {
        this.listPosterPOJOs = listPosterPOJOs;
    }
}
