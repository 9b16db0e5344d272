/*
 * Read-only wrapper around one list of USAListPOJO entries, null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AuthroRecommendPOJO implements Serializable {
	private List<USAListPOJO> dataList;

	public List<USAListPOJO> getDataList() {
		return dataList;
	}
}
