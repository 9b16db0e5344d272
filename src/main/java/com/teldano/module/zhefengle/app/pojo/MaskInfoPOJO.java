/*
 * Serializable bundle of filter selections: one CateInfoPOJO, lists of BrandInfoPOJO and
 * ShopInfoPOJO, an int mainly value, a keyword, a PricePOJO and a SexPOJO. Each field has a plain
 * getter and setter with no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MaskInfoPOJO implements Serializable {
	
	private CateInfoPOJO cate;
	/**
	 * brand and shop are lists while cate is a single object; either list stays null until its
	 * setter is called.
	 */
	private List<BrandInfoPOJO> brand;
	private List<ShopInfoPOJO> shop;
	/**
	 * An int defaulting to 0; setMainly accepts any value without a range check.
	 */
	private int mainly;
	private String keyword ; //搜索关键字
	private PricePOJO price;
	private SexPOJO sex;

	public CateInfoPOJO getCate() {
		return cate;
	}
	public void setCate(CateInfoPOJO cate) {
		this.cate = cate;
	}
	public List<BrandInfoPOJO> getBrand() {
		return brand;
	}
	public void setBrand(List<BrandInfoPOJO> brand) {
		this.brand = brand;
	}
	public List<ShopInfoPOJO> getShop() {
		return shop;
	}
	public void setShop(List<ShopInfoPOJO> shop) {
		this.shop = shop;
	}
	public int getMainly() {
		return mainly;
	}
	public void setMainly(int mainly) {
		this.mainly = mainly;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

    public PricePOJO getPrice() {
        return price;
    }

    public void setPrice(PricePOJO price) {
        this.price = price;
    }

    public SexPOJO getSex() {
        return sex;
    }

    public void setSex(SexPOJO sex) {
        this.sex = sex;
    }
}
