/*
 * Read-only wrapper of one int count, 0 when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CartAddPOJO implements Serializable {
	private int count;

	public int getCount() {
		return count;
	}
}
