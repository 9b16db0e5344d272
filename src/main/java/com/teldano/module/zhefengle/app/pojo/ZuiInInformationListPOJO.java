/*
 * Adds the fields of one information list entry on top of ZuiInTopicListPOJO: id, image, title,
 * image ratio, publish time, a browse count with a flag for showing it, and a favorite id.
 * ZuiInInformationDetailPOJO extends this class, and ZuiInSearchResultPOJO holds it in its
 * information list. Values are stored and returned as given; no method derives one from another.
 */
package com.teldano.module.zhefengle.app.pojo;

public class ZuiInInformationListPOJO extends ZuiInTopicListPOJO{


    /**
     * 资讯ID
     */
    private long informationId;
    /**
     * 资讯图片
     */
    private String informationImg;
    /**
     * 资讯标题
     */
    private String informationTitle;
    /**
     * 资讯图片宽/高
     */
    private double informationImgProportion;
    /**
     * 资讯发布时间
     */
    private String informationPublishTime;
    /**
     * 浏览人数
     */
    private int browseNum;
    /**
     * 是否显示浏览人数
     */
    private boolean showBrowseNum;
    /**
     * Defaults to 0 until set; nothing here links it to informationId.
     */
    private long favoriteId;


    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public long getInformationId() {
        return informationId;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
    }


    public String getInformationImg() {
        return informationImg;
    }

    public void setInformationImg(String informationImg) {
        this.informationImg = informationImg;
    }

    public String getInformationTitle() {
        return informationTitle;
    }

    public void setInformationTitle(String informationTitle) {
        this.informationTitle = informationTitle;
    }

    /**
     * As width divided by height, a 750 by 500 image is stored as 1.5. The field is 0.0 until set.
     */
    public double getInformationImgProportion() {
        return informationImgProportion;
    }

    public void setInformationImgProportion(double informationImgProportion) {
        this.informationImgProportion = informationImgProportion;
    }

    /**
     * Publish time here is a String, while the hot list types keep it as a long, so values move
     * between them only through a conversion.
     */
    public String getInformationPublishTime() {
        return informationPublishTime;
    }

    public void setInformationPublishTime(String informationPublishTime) {
        this.informationPublishTime = informationPublishTime;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public boolean isShowBrowseNum() {
        return showBrowseNum;
    }

    public void setShowBrowseNum(boolean showBrowseNum) {
        this.showBrowseNum = showBrowseNum;
    }


}
