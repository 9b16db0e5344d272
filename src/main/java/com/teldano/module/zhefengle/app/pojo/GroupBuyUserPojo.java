/*
 * One entry in a group-buy user list: id, name, avatar, vip flag, uToken, a buy time string and a
 * shareList of GroupGoodsPojo. It repeats the avatar and uToken of GroupBuyUserListPOJO and adds
 * more detail.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupBuyUserPojo implements Serializable {
	private String avatar;
	private String buyTime;
	private List<GroupGoodsPojo> shareList;
	private long id;
	private String userName;
	private boolean vipUser;
	private String uToken;

	public String getAvatar() {
		return avatar;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public List<GroupGoodsPojo> getShareList() {
		return shareList;
	}

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isVipUser() {
		return vipUser;
	}

	public String getuToken() {
		return uToken;
	}
}
