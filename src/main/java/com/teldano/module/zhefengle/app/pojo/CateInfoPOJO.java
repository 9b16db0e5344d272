/*
 * Read-only pair of category levels, each an int id with its name: firstCateId with firstCateName
 * and secondCateId with secondCateName; ids read 0 when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CateInfoPOJO implements Serializable {
	private int firstCateId;
	private int secondCateId;
	private String firstCateName;
	private String secondCateName;

	public int getFirstCateId() {
		return firstCateId;
	}

	public int getSecondCateId() {
		return secondCateId;
	}

	public String getFirstCateName() {
		return firstCateName;
	}

	public String getSecondCateName() {
		return secondCateName;
	}
}
