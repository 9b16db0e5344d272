package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * Local record of one add-to-cart request: which share and SKU, how many, and which group buy.
 */
public class LocalAddToCartPOJO implements Serializable {
	private long shareId;
	private long skuId;
	private long buyNum;
	private long groupBuyId;
	public LocalAddToCartPOJO(long shareId, long skuId, long buyNum,
			long groupBuyId) {
		super();
		this.shareId = shareId;
		this.skuId = skuId;
		this.buyNum = buyNum;
		this.groupBuyId = groupBuyId;
	}
	public long getShareId() {
		return shareId;
	}
	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
	public long getSkuId() {
		return skuId;
	}
	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}
	public long getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(long buyNum) {
		this.buyNum = buyNum;
	}
	public long getGroupBuyId() {
		return groupBuyId;
	}
	public void setGroupBuyId(long groupBuyId) {
		this.groupBuyId = groupBuyId;
	}
	/**
	 * Two instances are equal when shareId and skuId match. buyNum and groupBuyId are ignored, so
	 * entries differing only in quantity or group buy count as duplicates. hashCode uses the same
	 * two fields, so hash-based collections treat equal instances as the same key.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LocalAddToCartPOJO localAddToCartPOJO = (LocalAddToCartPOJO) o;
		return (this.shareId == localAddToCartPOJO.getShareId() && this.skuId == localAddToCartPOJO.getSkuId())
				? true : false;
	}

	@Override
	public int hashCode() {
		int result = (int) (shareId ^ (shareId >>> 32));
		result = 31 * result + (int) (skuId ^ (skuId >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "LocalAddToCartPOJO{" +
				"shareId=" + shareId +
				", skuId=" + skuId +
				", buyNum=" + buyNum +
				", groupBuyId=" + groupBuyId +
				'}';
	}
}
