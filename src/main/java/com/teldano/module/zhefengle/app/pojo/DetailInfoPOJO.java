/*
 * A titled detail section with a sub-title and description, plus a separate detail title over a
 * list of DetailDescPOJO entries. DetailShopInfoPOJO uses this type both as single sections and as
 * list elements.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class DetailInfoPOJO implements Serializable {
	private String detailTitle;
	private List<DetailDescPOJO> detailDesc;
	private String subTitle;
	private String desc;
	private String title;

	public String getDetailTitle() {
		return detailTitle;
	}

	public List<DetailDescPOJO> getDetailDesc() {
		return detailDesc;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getDesc() {
		return desc;
	}

	public String getTitle() {
		return title;
	}
}
