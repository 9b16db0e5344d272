/*
 * Read-only wrapper around a list of CollectDetailRecommendPOJO entries, null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectRecommendPOJO implements Serializable {
	private List<CollectDetailRecommendPOJO> dataList;

	public List<CollectDetailRecommendPOJO> getDataList() {
		return dataList;
	}
}
