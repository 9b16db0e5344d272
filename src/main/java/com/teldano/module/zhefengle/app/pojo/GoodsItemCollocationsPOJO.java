/*
 * A typed, named group of items, each with an image URL, a price string and a boxed Long share id.
 * Image and price have setters, but shareId does not. shareId may be null, so unboxing it to long
 * needs a null check first.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsItemCollocationsPOJO implements Serializable {
	private int type;
	private String name;
	private List<GoodsItemCollocationsPOJO.ItemsBean> items;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<GoodsItemCollocationsPOJO.ItemsBean> getItems() {
		return items;
	}

	public static class ItemsBean implements Serializable {
		private String imgUrl;
		private String price;
		private Long shareId;

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getPrice() {
			return price;
		}

		public Long getShareId() {
			return shareId;
		}
	}
}
