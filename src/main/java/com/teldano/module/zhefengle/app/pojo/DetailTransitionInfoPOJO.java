package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import java.io.Serializable;

public class DetailTransitionInfoPOJO implements Serializable {
	private String imgUrl;
	private String imgProportion;
	private GLViewPageDataModel viewPageDataModel;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgProportion() {
		return imgProportion;
	}

	public void setViewPageDataModel(GLViewPageDataModel viewPageDataModel) {
		this.viewPageDataModel = viewPageDataModel;
	}
}
