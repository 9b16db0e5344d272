package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MoYuOrderListPOJO implements Serializable {
	private List<MoYuOrderListItemPOJO> dataList;
	private String totalPage;

	public List<MoYuOrderListItemPOJO> getDataList() {
		return dataList;
	}

	public String getTotalPage() {
		return totalPage;
	}
}
