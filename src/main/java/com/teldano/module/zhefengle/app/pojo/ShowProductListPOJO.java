/*
 * Page of ShowProductPOJO items plus an int total, which is kept separately from the list's own
 * size.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShowProductListPOJO implements Serializable {
	private List<ShowProductPOJO> list;
	private int total;

	public List<ShowProductPOJO> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}
}
