/*
 * Read-only wrapper around a list of ZuiInInformationListPOJO, null when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectInformationPOJO implements Serializable {
	private List<ZuiInInformationListPOJO> dataList;

	public List<ZuiInInformationListPOJO> getDataList() {
		return dataList;
	}
}
