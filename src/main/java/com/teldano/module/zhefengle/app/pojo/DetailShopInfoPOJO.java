/*
 * Collects a shop's detail-page data: name, country image and icon, a promotion title over a list
 * of sales promotions, a list of module sections, three single sections for commitment, guarantee
 * and delivery, and a jump target for the shop. The commitment, guarantee and deliver sections
 * share the DetailInfoPOJO shape with the entries of the module list.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class DetailShopInfoPOJO implements Serializable {
	private String shopName;
	private String countryImg;
	private List<ShopSalesPromotionPOJO> someShopSalesPromotions;
	private String promotionTitle;
	private List<DetailInfoPOJO> moduleInfoList;
	private DetailInfoPOJO commitmentInfo;
	private DetailInfoPOJO guarantee;
	private BasePageJumpPOJO shopTransitionInfo;
	private DetailInfoPOJO deliver;
	private String icon;

	public String getShopName() {
		return shopName;
	}

	public String getCountryImg() {
		return countryImg;
	}

	public List<ShopSalesPromotionPOJO> getSomeShopSalesPromotions() {
		return someShopSalesPromotions;
	}

	public String getPromotionTitle() {
		return promotionTitle;
	}

	public List<DetailInfoPOJO> getModuleInfoList() {
		return moduleInfoList;
	}

	public DetailInfoPOJO getCommitmentInfo() {
		return commitmentInfo;
	}

	public DetailInfoPOJO getGuarantee() {
		return guarantee;
	}

	public BasePageJumpPOJO getShopTransitionInfo() {
		return shopTransitionInfo;
	}

	public DetailInfoPOJO getDeliver() {
		return deliver;
	}

	public String getIcon() {
		return icon;
	}
}
