/*
 * Holds one item of a price-cut list: current and lowest prices, discount, title, image, button
 * text, stock count, labels, an extra image URL and jump data. ZuiInCutPOJO carries these items in
 * its list. No method checks or derives anything, so each value is whatever the last setter call
 * stored. Numbers start at zero and references at null.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInCutListPOJO implements Serializable{

    // 砍后价
    private double curPrice;
    // 最低价
    private double minPrice;
    private long shareId;
    // 商品标题
    private String itemTitle;
    // 图片
    private String itemPCMainImage;
    // 折扣
    private double discount;
    // 按钮分享/去购买/立即购买
    private String itemStatus;
    /**
     * Plain int with no lower bound; nothing here stops a negative stock count from being stored.
     */
    private int stockNum;
    private List<LabelPOJO> labelPOJOList;

    private String overImgUrl;

    private BasePageJumpPOJO jumpInfo;

	/**
	 * Prices and discount are doubles, so binary rounding applies: 0.1 + 0.2 gives
	 * 0.30000000000000004, and an exact == comparison between computed prices can miss by such a
	 * margin.
	 */
	public double getCurPrice() {
		return curPrice;
	}

	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemPCMainImage() {
		return itemPCMainImage;
	}

	public void setItemPCMainImage(String itemPCMainImage) {
		this.itemPCMainImage = itemPCMainImage;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public int getStockNum() {
		return stockNum;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
		this.labelPOJOList = labelPOJOList;
	}

	public String getOverImgUrl() {
		return overImgUrl;
	}

	public void setOverImgUrl(String overImgUrl) {
		this.overImgUrl = overImgUrl;
	}

	public BasePageJumpPOJO getJumpInfo() {
		return jumpInfo;
	}

	public void setJumpInfo(BasePageJumpPOJO jumpInfo) {
		this.jumpInfo = jumpInfo;
	}

}
