/*
 * Pairs a share id with an image URL for one new-user entry in Index2POJO. It carries fewer fields
 * than IndexNewPeoplePOJO.
 */
package com.teldano.module.zhefengle.app.pojo;

/**
 * Description: 首页 ---》 新人专享 列表元素
 */
public class IndexNewPeople2POJO {
    private long shareId;
    private String imgUrl;

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


}
