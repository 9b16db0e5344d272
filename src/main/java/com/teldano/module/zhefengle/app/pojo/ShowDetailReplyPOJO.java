/*
 * Page of CommentListPOJO replies with a long total. The total is stored apart from the list, so
 * it need not equal the list size.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShowDetailReplyPOJO implements Serializable {
	private List<CommentListPOJO> list;
	private long total;

	public List<CommentListPOJO> getList() {
		return list;
	}

	public long getTotal() {
		return total;
	}
}
