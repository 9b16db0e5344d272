/*
 * Holds an int total and a list of RongUserInfoPOJO; total is set on its own and is not derived
 * from the list's size.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MyPayApptionToPOJO implements Serializable {

	private int total;
	private List<RongUserInfoPOJO> list;


	public void setTotal(int total) {
		this.total = total;
	}

	public void setList(List<RongUserInfoPOJO> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public List<RongUserInfoPOJO> getList() {
		return list;
	}
}
