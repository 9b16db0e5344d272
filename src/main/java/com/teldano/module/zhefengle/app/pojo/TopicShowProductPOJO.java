/*
 * Holds one product show-off post: its record id, the posting user's id and its images, each
 * stored and returned unchanged.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 商品晒单
 */
public class TopicShowProductPOJO implements Serializable {
	/**
	 * 晒单ID
	 */
	private long spRecordId;
	/**
	 * 晒单人ID
	 */
	private long spUserId;
	/**
	 * 晒单的图像
	 */
	private List<ImagePOJO> imgUrl;
	public long getSpRecordId() {
		return spRecordId;
	}
	public void setSpRecordId(long spRecordId) {
		this.spRecordId = spRecordId;
	}
	public long getSpUserId() {
		return spUserId;
	}
	public void setSpUserId(long spUserId) {
		this.spUserId = spUserId;
	}
	/**
	 * Despite its name, this is a list of ImagePOJO; it is null until set and is returned without
	 * a copy.
	 */
	public List<ImagePOJO> getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(List<ImagePOJO> imgUrl) {
		this.imgUrl = imgUrl;
	}
}
