/*
 * Wraps a list of GroupBuyInfoListPOJO entries with two int layout values and a tag that is kept
 * apart from that data. All accessors read or write one field directly.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团情况POJO,包含用户参与或者开启的拼团（keytag区分）
 */
public class GroupBuyPOJO implements Serializable {
	private List<GroupBuyInfoListPOJO> layoutGroupBuyPOJOList;//拼团list
	/**
	 * Both interval and bottomPadding are plain ints with no unit or range check, and they default
	 * to 0.
	 */
	private int interval;
	private int bottomPadding;
	//与上面无关
	private transient String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<GroupBuyInfoListPOJO> getLayoutGroupBuyPOJOList() {
		return layoutGroupBuyPOJOList;
	}

	public void setLayoutGroupBuyPOJOList(List<GroupBuyInfoListPOJO> layoutGroupBuyPOJOList) {
		this.layoutGroupBuyPOJOList = layoutGroupBuyPOJOList;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getBottomPadding() {
		return bottomPadding;
	}

	public void setBottomPadding(int bottomPadding) {
		this.bottomPadding = bottomPadding;
	}
}
