/*
 * Read-only holder of two image strings, after-click and before-click, plus lists of CategoryPOJO
 * and AggregationBrandsPOJO. Each getter returns the stored reference, so changes made to a
 * returned list show in this object.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AggregationCategoriesPOJO implements Serializable {
	private String afterClickImg;
	private String beforeClickImg;
	private List<CategoryPOJO> categories;
	private List<AggregationBrandsPOJO> aggregationBrands;

	public String getAfterClickImg() {
		return afterClickImg;
	}

	public String getBeforeClickImg() {
		return beforeClickImg;
	}

	public List<CategoryPOJO> getCategories() {
		return categories;
	}

	public List<AggregationBrandsPOJO> getAggregationBrands() {
		return aggregationBrands;
	}
}
