package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShowDetailReplyPOJO implements Serializable {
	private List<String> list;
	private long total;

	public List<String> getList() {
		return list;
	}

	public long getTotal() {
		return total;
	}
}
