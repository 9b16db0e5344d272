/*
 * Holds a price after a coupon, the text shown after it, its color and the coupon id. With no
 * no-argument constructor, creating one always requires at least the price and its trailing text,
 * and setters can change any field afterwards.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsDetailCouponPricePOJO implements Serializable{
	
    /**
     * 券后价格
     */
    private String couponAfterPrice;
    
    /**
     * 券后价格后面的文字
     */
    private String textBehindPrice;
	
    /**
     * 券后价格字体颜色
     */
    private String priceColor;
    
    /**
     * 优惠券ID
     */
    private long couponId;
    
	/**
	 * The two-argument form leaves priceColor null and couponId 0, so readers must handle both
	 * unset values.
	 */
	public GoodsDetailCouponPricePOJO(String couponAfterPrice, String textBehindPrice) {
		super();
		this.couponAfterPrice = couponAfterPrice;
		this.textBehindPrice = textBehindPrice;
	}
	/**
	 * The four-argument form sets every field; for example ("99", "after coupon", "#FF0000", 12)
	 * fills all four, with 12 as the coupon id.
	 */
	public GoodsDetailCouponPricePOJO(String couponAfterPrice,
			String textBehindPrice, String priceColor, long couponId) {
		super();
		this.couponAfterPrice = couponAfterPrice;
		this.textBehindPrice = textBehindPrice;
		this.priceColor = priceColor;
		this.couponId = couponId;
	}
	public String getCouponAfterPrice() {
		return couponAfterPrice;
	}
	public void setCouponAfterPrice(String couponAfterPrice) {
		this.couponAfterPrice = couponAfterPrice;
	}
	public String getTextBehindPrice() {
		return textBehindPrice;
	}
	public void setTextBehindPrice(String textBehindPrice) {
		this.textBehindPrice = textBehindPrice;
	}
	public String getPriceColor() {
		return priceColor;
	}
	public void setPriceColor(String priceColor) {
		this.priceColor = priceColor;
	}
	public long getCouponId() {
		return couponId;
	}
	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}
	
	
	
	
}
