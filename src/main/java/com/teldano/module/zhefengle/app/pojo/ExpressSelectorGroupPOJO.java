/*
 * A named group of ExpressSelectoryItemPOJO options, tagged with a country, with a jump target and
 * a group-level readonly flag. Each item also has its own readonly flag, and this class does not
 * combine the two.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ExpressSelectorGroupPOJO implements Serializable {
	private boolean readonly;
	private String name;
	private BasePageJumpPOJO transitionInfo;
	private List<ExpressSelectoryItemPOJO> items;
	private String country;

	public boolean isReadonly() {
		return readonly;
	}

	public String getName() {
		return name;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public List<ExpressSelectoryItemPOJO> getItems() {
		return items;
	}

	public String getCountry() {
		return country;
	}
}
