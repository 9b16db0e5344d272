package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentStatisticPOJO implements Serializable {
	private List<String> tags;
	private String goodRateValue;

	public List<String> getTags() {
		return tags;
	}

	public String getGoodRateValue() {
		return goodRateValue;
	}

	public static class CommentTagPOJO implements Serializable {
	}
}
