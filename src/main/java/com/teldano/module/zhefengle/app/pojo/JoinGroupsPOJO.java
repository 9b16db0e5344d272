/*
 * Pairs a group-buy item summary with the list of its group-buy users; both fields are getter-only
 * and stay null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class JoinGroupsPOJO implements Serializable {
	private List<GroupBuyUserPojo> groupBuyUserList;
	private JoinGroupsGoodsPOJO groupBuyItemInfo;

	public List<GroupBuyUserPojo> getGroupBuyUserList() {
		return groupBuyUserList;
	}

	public JoinGroupsGoodsPOJO getGroupBuyItemInfo() {
		return groupBuyItemInfo;
	}
}
