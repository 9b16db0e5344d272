/*
 * Read-only wrapper around a list of ShowProductPOJO, null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectFellPOJO implements Serializable {
	private List<ShowProductPOJO> dataList;

	public List<ShowProductPOJO> getDataList() {
		return dataList;
	}
}
