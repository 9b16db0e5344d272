/*
 * Serializable bean for one author's luxury sale list. It holds the author name and recommendation
 * id, a cover image with padding values and a ratio, a title, the discounted item list with its
 * total count, and a label list. The accessors are not ordered like the fields, but each reads or
 * writes exactly one of them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AuthorRecLuxuryListPOJO implements Serializable {
    /**
     * 功能：奢品特卖列表
     */
    private String authorName;//作者名字
    /**
     * As a long, this id can hold values beyond the int range.
     */
    private long authorRecId;//作者推荐ID
    private int imageBothSidePadding;//间隔数值
    private int imageBottomPadding;//下边界边距
    private String imgUrl;//图片链接地址
    private String title;//封面标题
    private List<SharePOJO> shares;//折扣商品列表列表
    private int totalShareNum;//折扣商品总数

    /**
     * Unlabelled ratio that stays 0.0 until set. This class does not fix whether it is width over
     * height or height over width.
     */
    private double proportion;
    private List<LabelPOJO> labelPOJOList;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public List<SharePOJO> getShares() {
        return shares;
    }

    public void setShares(List<SharePOJO> shares) {
        this.shares = shares;
    }

    public int getTotalShareNum() {
        return totalShareNum;
    }

    /**
     * This count is stored separately from shares, so it can differ from shares.size(). Nothing
     * here keeps the two in step.
     */
    public void setTotalShareNum(int totalShareNum) {
        this.totalShareNum = totalShareNum;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageBothSidePadding() {
        return imageBothSidePadding;
    }

    public void setImageBothSidePadding(int imageBothSidePadding) {
        this.imageBothSidePadding = imageBothSidePadding;
    }

    public int getImageBottomPadding() {
        return imageBottomPadding;
    }

    public void setImageBottomPadding(int imageBottomPadding) {
        this.imageBottomPadding = imageBottomPadding;
    }

    public List<LabelPOJO> getLabelPOJOList() {
        return labelPOJOList;
    }

    public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
        this.labelPOJOList = labelPOJOList;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }
}
