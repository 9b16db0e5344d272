/*
 * Bundles the result lists for a category view: brand, category and shop aggregations, brand and
 * shop index groups, and poster lists. Each list has a plain getter and setter that keep the
 * caller's list. Nothing here fills, merges or checks the lists.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CategoryConditionPOJO implements Serializable{


	/**
	 * None of the six lists is initialised here, so each reads null until its setter is called,
	 * and readers must check before iterating.
	 */
	private List<AggregationBrandsPOJO> aggregationBrands;
	private List<AggregationCategoriesPOJO> aggregationCategories;
	private List<AggregationShopsPOJO> aggregationShops;
	/**
	 * Each BrandIndexListPOJO here holds its own list of inner brand entries, so the data nests
	 * two levels below this object.
	 */
	private List<BrandIndexListPOJO> brandIndexes;
	private List<CategoryPostersPOJO> posters;//对应自定义分类 Tab下的海报列表
	private List<ShopIndexListPOJO> shopIndexes;

	public List<AggregationBrandsPOJO> getAggregationBrands() {
		return aggregationBrands;
	}

	public void setAggregationBrands(List<AggregationBrandsPOJO> aggregationBrands) {
		this.aggregationBrands = aggregationBrands;
	}

	public List<AggregationCategoriesPOJO> getAggregationCategories() {
		return aggregationCategories;
	}

	public void setAggregationCategories(List<AggregationCategoriesPOJO> aggregationCategories) {
		this.aggregationCategories = aggregationCategories;
	}

	public List<AggregationShopsPOJO> getAggregationShops() {
		return aggregationShops;
	}

	public void setAggregationShops(List<AggregationShopsPOJO> aggregationShops) {
		this.aggregationShops = aggregationShops;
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

	public List<CategoryPostersPOJO> getPosters() {
		return posters;
	}

	public void setPosters(List<CategoryPostersPOJO> posters) {
		this.posters = posters;
	}
}
