/*
 * Describes one tag placed on an image that points at a shop, brand or item, with its price and
 * currency. The caller first gives the container size through setContainer and sets
 * labelDirection, then calls the two-argument setActualX and setActualY. These store pixel
 * positions and convert them into labelX and labelY as fractions of the container. The container
 * size is transient, so serialization drops it while the fractions survive; copyFromGoods fills
 * the item fields from a selected goods entry.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class JunTuanImageTagPOJO implements Serializable {
	private String desc;
	private int type;
	private long shareId;
	private long shopId;
	private String shopName;
	private long brandId;
	private String brandName;
	private double price;
	private String currency;
	private String currencyName;
	private String itemTitle;
	/**
	 * Chooses the x anchor: when true, setActualX adds the tag width, so labelX marks the tag's
	 * right edge instead of its starting x.
	 */
	private boolean labelDirection;
	private float actualX;
	private float actualY;
	/**
	 * Relative positions as fractions of the container size, while actualX and actualY stay in
	 * pixels.
	 */
	private double labelX;
	private double labelY;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public long getShareId() {
		return shareId;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public long getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public boolean isLabelDirection() {
		return labelDirection;
	}

	public String getDesc() {
		return desc;
	}

	public float getActualX() {
		return actualX;
	}

	public float getActualY() {
		return actualY;
	}

	public double getLabelX() {
		return labelX;
	}

	public double getLabelY() {
		return labelY;
	}

	public void setLabelDirection(boolean labelDirection) {
		this.labelDirection = labelDirection;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	// 图片容器宽高，只在本地换算坐标用，不上传
	private transient int containerWidth;
	private transient int containerHeight;

	/**
	 * Must run before the two-argument coordinate setters; until a size is positive they update
	 * only the pixel field and leave labelX or labelY as it was.
	 */
	public void setContainer(int width, int height) {
		this.containerWidth = width;
		this.containerHeight = height;
	}

	/**
	 * Sets only the pixel x; unlike the two-argument overload, it leaves labelX unchanged.
	 */
	public void setActualX(float actualX) {
		this.actualX = actualX;
	}

	/**
	 * 设置实际x坐标，并按容器宽度换算labelX（标签朝左时x为标签右侧减去标签宽度）
	 */
	public void setActualX(float actualX, int tagWidth) {
		this.actualX = actualX;
		// Guards the division: with a width of 0, because setContainer was not called or the
		// object was deserialized, labelX keeps its previous value.
		if (containerWidth > 0) {
			// Example: actualX 100, tagWidth 50 and a container width of 500 give (100 + 50) / 500
			// = 0.3 when labelDirection is true, and 100 / 500 = 0.2 when it is false. The float
			// result is widened to double.
			this.labelX = (actualX + (labelDirection ? tagWidth : 0)) / containerWidth;
		}
	}

	/**
	 * 设置实际y坐标，并按容器高度换算labelY（labelY为标签竖直中心的位置）
	 */
	public void setActualY(float actualY, int tagHeight) {
		this.actualY = actualY;
		// The same guard applies to height: a container height of 0 leaves labelY untouched.
		if (containerHeight > 0) {
			// Uses the tag's vertical centre: actualY 200, tagHeight 40 and a container height of
			// 800 give (200 + 20) / 800 = 0.275; dividing by 2f keeps the half pixel of an odd
			// height.
			this.labelY = (actualY + tagHeight / 2f) / containerHeight;
		}
	}

	/**
	 * 用选中的商品填写标签
	 */
	public void copyFromGoods(DisplayGoodPOJO goods) {
		// Marks the tag as type 1 and copies the share id, title and shop name; the brand,
		// currency and coordinate fields are left as they were.
		this.type = 1;
		this.shareId = goods.getShareId();
		this.itemTitle = goods.getTitle();
		this.shopName = goods.getShopName();
		try {
			// When the goods price is null or not a number, the catch stores 0 instead of letting
			// the exception escape.
			this.price = Double.valueOf(goods.getPrice());
		} catch (NumberFormatException | NullPointerException e) {
			this.price = 0;
		}
	}
}
