/*
 * Holds a tab configuration: a version number, a list of ChannelItem categories and a list of
 * labels, through plain getters and setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class WorthBuyTabPOJO implements Serializable{

    /**
     * version is a long and defaults to 0 when never set, and this class does no comparison on it.
     */
    private long version;// 版本号
    private List<ChannelItem> categoryList;// 一级分类
    private List<LabelPOJO> labelList;// 二级分类


    public List<ChannelItem> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ChannelItem> categoryList) {
        this.categoryList = categoryList;
    }

    public List<LabelPOJO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelPOJO> labelList) {
        this.labelList = labelList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }



}
