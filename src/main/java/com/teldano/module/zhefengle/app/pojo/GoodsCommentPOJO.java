/*
 * One user's review of a goods item: author name, image and vip flag, item image, share id and
 * title, score, sku id and name, a group id, and a list of CommentPOJO entries, each with time,
 * text, delay, images and reply. isUseful and usefulNum are the only fields with setters, so
 * marking a review useful means updating these two in place.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentPOJO implements Serializable {
	/**
	 * commentId is a boxed Long and may be null, unlike the primitive shareId and skuId, which
	 * default to 0.
	 */
	private Long commentId;
	private int isUseful;
	private String commentGroupId;
	private int usefulNum;
	private String shareTitle;
	private boolean vipUser;
	private String userImage;
	private String itemImg;
	private long shareId;
	private String userName;
	private List<CommentPOJO> comments;
	private String score;
	private long skuId;
	private String sku;

	public Long getCommentId() {
		return commentId;
	}

	public int getIsUseful() {
		return isUseful;
	}

	public String getCommentGroupId() {
		return commentGroupId;
	}

	public void setIsUseful(int isUseful) {
		this.isUseful = isUseful;
	}

	public int getUsefulNum() {
		return usefulNum;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public boolean isVipUser() {
		return vipUser;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getItemImg() {
		return itemImg;
	}

	public long getShareId() {
		return shareId;
	}

	public String getUserName() {
		return userName;
	}

	public List<CommentPOJO> getComments() {
		return comments;
	}

	public String getScore() {
		return score;
	}

	public long getSkuId() {
		return skuId;
	}

	public String getSku() {
		return sku;
	}

	public void setUsefulNum(int usefulNum) {
		this.usefulNum = usefulNum;
	}

	/**
	 * A review holds a list of these entries rather than a single text.
	 */
	public static class CommentPOJO implements Serializable {
		private String commentTime;
		private String commentContent;
		private int timeDelay;
		private List<CommentImagesPOJO> commentImages;
		private String replyContent;

		public String getCommentTime() {
			return commentTime;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public int getTimeDelay() {
			return timeDelay;
		}

		public List<CommentImagesPOJO> getCommentImages() {
			return commentImages;
		}

		public String getReplyContent() {
			return replyContent;
		}
	}
}
