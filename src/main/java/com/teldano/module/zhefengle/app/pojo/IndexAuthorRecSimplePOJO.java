/*
 * Pairs a recommendation id with an image URL as one list entry and serves as the element type of
 * Index2POJO.luxuryLists. The id defaults to 0 and the URL to null until set.
 */
package com.teldano.module.zhefengle.app.pojo;

/**
 * Description: 首页 ---》 晚知道 ---》 红人推荐 列表信息
 */
public class IndexAuthorRecSimplePOJO {
    private long authorRecId;
    private String imgUrl;

    public long getAuthorRecId() {
        return authorRecId;
    }

    public void setAuthorRecId(long authorRecId) {
        this.authorRecId = authorRecId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


}
