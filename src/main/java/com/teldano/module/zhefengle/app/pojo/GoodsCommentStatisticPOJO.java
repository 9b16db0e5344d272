/*
 * Comment statistics: a good-rate value string and a list of filter tags. Each CommentTagPOJO has
 * a name, a value and a sub-value, a count and a selected flag. Every field except count has a
 * setter, so callers can build or reselect tags locally while count stays as received.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentStatisticPOJO implements Serializable {
	private List<CommentTagPOJO> tags;
	private String goodRateValue;

	public List<CommentTagPOJO> getTags() {
		return tags;
	}

	public String getGoodRateValue() {
		return goodRateValue;
	}

	public static class CommentTagPOJO implements Serializable {
		private int tagValue;
		private boolean selected;
		private String tagName;
		private int tagSubValue;
		private int count;

		public int getTagValue() {
			return tagValue;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}

		public void setTagValue(int tagValue) {
			this.tagValue = tagValue;
		}

		public void setTagSubValue(int tagSubValue) {
			this.tagSubValue = tagSubValue;
		}

		public int getTagSubValue() {
			return tagSubValue;
		}

		public String getTagName() {
			return tagName;
		}

		public int getCount() {
			return count;
		}

		public boolean isSelected() {
			return selected;
		}
	}
}
