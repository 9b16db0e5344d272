/*
 * Holds a goods entry for display: tag, share id, title, price, image and shop name. It can also
 * build one from an MqPickItemPOJO with a tag the caller supplies.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DisplayGoodPOJO implements Serializable {
	private int tag;
	private long shareId;
	private String title;
	private String price;
	private String img;
	private String shopName;

	public int getTag() {
		return tag;
	}

	public long getShareId() {
		return shareId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getImg() {
		return img;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * 由选择的商品构造晒单商品，item为null时返回null
	 */
	public static DisplayGoodPOJO obtain(MqPickItemPOJO item, int tag) {
		if (item == null) {
			return null;
		}
		DisplayGoodPOJO pojo = new DisplayGoodPOJO();
		pojo.tag = tag;
		// getShareId returns a boxed value, and unboxing null into the long field would throw, so
		// a null id becomes 0 here.
		pojo.shareId = item.getShareId() == null ? 0 : item.getShareId();
		pojo.title = item.getItemTitle();
		pojo.price = item.getPrice();
		pojo.img = item.getItemImg();
		// shopName is not copied, so it stays null on objects built this way.
		return pojo;
	}
}
