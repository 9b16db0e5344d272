package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupBaseDetailPOJO implements Serializable {
	private String id;
	private String title;
	private String groupSummary;
	private String imgUrl;
	private List<String> operators;
	private List<String> members;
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

	public List<String> getOperators() {
		return operators;
	}

	public List<String> getMembers() {
		return members;
	}

	public int getMsgAlter() {
		return msgAlter;
	}
}
