/*
 * Wraps a single list of GoodsCommentPOJO as a serializable holder; the list is null until set and
 * is returned without copying.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsBrandCommentPOJO implements Serializable{
	
	private List<GoodsCommentPOJO> brandComments;

	public List<GoodsCommentPOJO> getBrandComments() {
		return brandComments;
	}

	public void setBrandComments(List<GoodsCommentPOJO> brandComments) {
		this.brandComments = brandComments;
	}
	
	
	

}
