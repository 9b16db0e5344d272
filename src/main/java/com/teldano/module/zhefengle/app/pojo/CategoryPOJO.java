/*
 * Read-only category node: int id, mask key string, brand flag, name and a list of
 * ChildCategoryPOJO children.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CategoryPOJO implements Serializable {
	private int categoryId;
	private String maskKey;
	/**
	 * Read through isBrand; false when unset.
	 */
	private boolean brand;
	private String name;
	private List<ChildCategoryPOJO> childCategories;

	public int getCategoryId() {
		return categoryId;
	}

	public String getMaskKey() {
		return maskKey;
	}

	public boolean isBrand() {
		return brand;
	}

	public String getName() {
		return name;
	}

	public List<ChildCategoryPOJO> getChildCategories() {
		return childCategories;
	}
}
