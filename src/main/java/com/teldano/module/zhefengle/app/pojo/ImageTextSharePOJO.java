/*
 * Content for an image-and-text share: item image, title and description, trademark image, shop
 * logo and name, a QR code URL, summary title and content, and current and original prices. All
 * eleven fields are strings with getters only, so price text is kept as given and never parsed
 * here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ImageTextSharePOJO implements Serializable {
	private String trademarkImg;
	private String itemImg;
	private String shopLogo;
	private String qrCodeUrl;
	private String itemTitle;
	private String shopName;
	private String summaryTitle;
	private String summaryContent;
	private String curPrice;
	private String oriPrice;
	private String description;

	public String getTrademarkImg() {
		return trademarkImg;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public String getShopName() {
		return shopName;
	}

	public String getSummaryTitle() {
		return summaryTitle;
	}

	public String getSummaryContent() {
		return summaryContent;
	}

	public String getCurPrice() {
		return curPrice;
	}

	public String getOriPrice() {
		return oriPrice;
	}

	public String getDescription() {
		return description;
	}
}
