/*
 * Read-only page of CollectDetailGoodsPOJO entries with a boxed total; total may be null, and
 * unboxing it then throws.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectGoodsPOJO implements Serializable {
	private List<CollectDetailGoodsPOJO> dataList;
	private Long total;

	public List<CollectDetailGoodsPOJO> getDataList() {
		return dataList;
	}

	public Long getTotal() {
		return total;
	}
}
