/*
 * Bundles a brand block's title, subtitle, image, share count, list of SellHotListPOJO items and a
 * BasePageJumpPOJO jump target; it is serializable and only stores what it is given.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GLBrandInfoPOJO implements Serializable{
	private String subTitle; 
	/**
	 * Spelled with a lowercase l, so the accessors are getItemlist/setItemlist and bean mapping
	 * uses the property name "itemlist".
	 */
	private List<SellHotListPOJO> itemlist;
	private TagImgPOJO img;
	private String title;
	/**
	 * An int share count that defaults to 0 and is never checked against itemlist.
	 */
	private int shareCount;
	/**
	 * Typed as BasePageJumpPOJO, so any subclass instance, such as CustomerServiceChatMenuPOJO,
	 * can be stored here.
	 */
	private BasePageJumpPOJO brandTransitionInfo;

	public int getShareCount() {
		return shareCount;
	}
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<SellHotListPOJO> getItemlist() {
		return itemlist;
	}
	public void setItemlist(List<SellHotListPOJO> itemlist) {
		this.itemlist = itemlist;
	}
	public TagImgPOJO getImg() {
		return img;
	}
	public void setImg(TagImgPOJO img) {
		this.img = img;
	}
	public BasePageJumpPOJO getBrandTransitionInfo() {
		return brandTransitionInfo;
	}
	public void setBrandTransitionInfo(BasePageJumpPOJO brandTransitionInfo) {
		this.brandTransitionInfo = brandTransitionInfo;
	}
	
}
