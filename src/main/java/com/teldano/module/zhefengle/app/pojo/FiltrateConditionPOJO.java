/*
 * Bundles the three filter option lists of a listing screen, for categories, brands and shops,
 * each with a plain getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

/***
 * <b>功能:</b><br>
 * 筛选条件对象
 */
public class FiltrateConditionPOJO {
	/**
	 * Any of the three lists stays null until it is set, because nothing here supplies an empty
	 * default.
	 */
	private List<ChildCategoryPOJO> categoryIndexes;//分类筛选列表
	private List<BrandIndexListPOJO> brandIndexes;//品牌筛选列表
	private List<ShopIndexListPOJO> shopIndexes;//商城筛选列表

	public List<ChildCategoryPOJO> getCategoryIndexes() {
		return categoryIndexes;
	}

	public void setCategoryIndexes(List<ChildCategoryPOJO> categoryIndexes) {
		this.categoryIndexes = categoryIndexes;
	}

	public List<BrandIndexListPOJO> getBrandIndexes() {
		return brandIndexes;
	}

	public void setBrandIndexes(List<BrandIndexListPOJO> brandIndexes) {
		this.brandIndexes = brandIndexes;
	}

	public List<ShopIndexListPOJO> getShopIndexes() {
		return shopIndexes;
	}

	public void setShopIndexes(List<ShopIndexListPOJO> shopIndexes) {
		this.shopIndexes = shopIndexes;
	}
	
}
