package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JoinGroupsPOJO implements Serializable {
	private List<GroupBuyUserPojo> groupBuyUserList;
	private String groupBuyItemInfo;

	public List<GroupBuyUserPojo> getGroupBuyUserList() {
		return groupBuyUserList;
	}

	public String getGroupBuyItemInfo() {
		return groupBuyItemInfo;
	}
}
