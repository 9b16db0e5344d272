/*
 * Base details of a chat group: a String id, title, summary, image, separate operator and member
 * lists of ChatUserInfoPOJO, and an int msgAlter. The two lists are independent, and nothing here
 * keeps them disjoint.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupBaseDetailPOJO implements Serializable {
	private String id;
	private String title;
	private String groupSummary;
	private String imgUrl;
	private List<ChatUserInfoPOJO> operators;
	private List<ChatUserInfoPOJO> members;
	private int msgAlter;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getGroupSummary() {
		return groupSummary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public List<ChatUserInfoPOJO> getOperators() {
		return operators;
	}

	public List<ChatUserInfoPOJO> getMembers() {
		return members;
	}

	public int getMsgAlter() {
		return msgAlter;
	}
}
