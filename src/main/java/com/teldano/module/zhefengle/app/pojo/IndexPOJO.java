/*
 * Holds a home-page shape made of poster, new-user, discount and brand lists, a brand count, and
 * three image/text pairs for the discount hall. The constructor creates all four lists empty, so
 * callers can add to them straight away. Setters replace the references and may put null back.
 * brandTotal is stored apart from brandList and is not derived from its size.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页对象
 */
public class IndexPOJO {
    private List<IndexPosterPOJO> posterList;
    private List<IndexNewPeoplePOJO> newPeopleList;
    private List<IndexDiscountPOJO> discountList;
    private List<IndexBrandPOJO> brandList;
    /**
     * Set separately from brandList. For example, brandList could hold 8 brands while brandTotal
     * holds 120, and nothing here checks the two against each other.
     */
    private long brandTotal; // 品牌总数

    /**
     * Each image field has a matching Text field. They are set independently, and both stay null
     * until their setters run.
     */
    private String discountMallImg1; // 底价馆左侧图片
    private String discountMallImg1Text; // 底价馆左侧图片文字对应的
    private String discountMallImg2; // 底价馆右上图片
    private String discountMallImg2Text; // 底价馆右上图片文字对应的
    private String discountMallImg3; // 底价馆右下图片
    private String discountMallImg3Text; // 底价馆右下图片文字对应的

    /**
     * Starting the lists empty rather than null lets a caller iterate or add on a fresh object
     * without null checks. The six strings stay null and brandTotal stays 0.
     */
    public IndexPOJO() {
        this.posterList = new ArrayList<IndexPosterPOJO>();
        this.newPeopleList = new ArrayList<IndexNewPeoplePOJO>();
        this.discountList = new ArrayList<IndexDiscountPOJO>();
        this.brandList = new ArrayList<IndexBrandPOJO>();
    }

    public List<IndexPosterPOJO> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<IndexPosterPOJO> posterList) {
        this.posterList = posterList;
    }

    public List<IndexNewPeoplePOJO> getNewPeopleList() {
        return newPeopleList;
    }

    public void setNewPeopleList(List<IndexNewPeoplePOJO> newPeopleList) {
        this.newPeopleList = newPeopleList;
    }

    public List<IndexDiscountPOJO> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<IndexDiscountPOJO> discountList) {
        this.discountList = discountList;
    }

    public List<IndexBrandPOJO> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<IndexBrandPOJO> brandList) {
        this.brandList = brandList;
    }


    public String getDiscountMallImg1() {
        return discountMallImg1;
    }


    public void setDiscountMallImg1(String discountMallImg1) {
        this.discountMallImg1 = discountMallImg1;
    }


    public String getDiscountMallImg2() {
        return discountMallImg2;
    }


    public void setDiscountMallImg2(String discountMallImg2) {
        this.discountMallImg2 = discountMallImg2;
    }


    public String getDiscountMallImg3() {
        return discountMallImg3;
    }


    public void setDiscountMallImg3(String discountMallImg3) {
        this.discountMallImg3 = discountMallImg3;
    }


    public long getBrandTotal() {
        return brandTotal;
    }


    public void setBrandTotal(long brandTotal) {
        this.brandTotal = brandTotal;
    }

    public String getDiscountMallImg1Text() {
        return discountMallImg1Text;
    }

    public void setDiscountMallImg1Text(String discountMallImg1Text) {
        this.discountMallImg1Text = discountMallImg1Text;
    }

    public String getDiscountMallImg2Text() {
        return discountMallImg2Text;
    }

    public void setDiscountMallImg2Text(String discountMallImg2Text) {
        this.discountMallImg2Text = discountMallImg2Text;
    }

    public String getDiscountMallImg3Text() {
        return discountMallImg3Text;
    }

    public void setDiscountMallImg3Text(String discountMallImg3Text) {
        this.discountMallImg3Text = discountMallImg3Text;
    }

}
