package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CollectGoodsPOJO implements Serializable {
	private List<CollectDetailGoodsPOJO> dataList;

	public List<CollectDetailGoodsPOJO> getDataList() {
		return dataList;
	}
}
