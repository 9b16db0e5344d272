/*
 * One page of order list items with the total page count; the list stays null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MoYuOrderListPOJO implements Serializable {
	private List<MoYuOrderListItemPOJO> dataList;
	private int totalPage;

	public List<MoYuOrderListItemPOJO> getDataList() {
		return dataList;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
