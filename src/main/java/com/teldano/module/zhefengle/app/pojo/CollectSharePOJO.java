/*
 * Carries a shared item's id, title, image, original and current price, and its labels as a
 * serializable holder with paired accessors and no logic.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectSharePOJO implements Serializable{
	
	private long shareId;
	private String itemTitle;
	private String imgUrl;
	/**
	 * Both prices are held as text, so any formatting must happen before they are set.
	 */
	private String oriPrice;
	private String price;
	private List<LabelPOJO> labelPOJOList;
	
	/**
	 * Hands back the same list object that was set, so edits through it show in this holder too.
	 */
	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}
	public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
		this.labelPOJOList = labelPOJOList;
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
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getOriPrice() {
		return oriPrice;
	}
	public void setOriPrice(String oriPrice) {
		this.oriPrice = oriPrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	

}
