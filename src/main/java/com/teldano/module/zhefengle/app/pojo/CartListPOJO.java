/*
 * Holds a list of ShopCartPOJO entries with two paging values, lastestId and nextPage; the
 * accessors store and return the given list without copying it.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CartListPOJO implements Serializable{

    private long lastestId;
    private int nextPage;
    private List<ShopCartPOJO> list;

    public long getLastestId() {
		return lastestId;
	}

	public void setLastestId(long lastestId) {
		this.lastestId = lastestId;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public List<ShopCartPOJO> getList() {
		return list;
	}

	public void setList(List<ShopCartPOJO> list) {
		this.list = list;
	}


}
