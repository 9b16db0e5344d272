package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import java.io.Serializable;

public class DetailTransitionInfoPOJO implements Serializable {
	private String imgUrl;
	private double imgProportion;
	private GLViewPageDataModel viewPageDataModel;

	public String getImgUrl() {
		return imgUrl;
	}

	public double getImgProportion() {
		return imgProportion;
	}

	public void setViewPageDataModel(GLViewPageDataModel viewPageDataModel) {
		this.viewPageDataModel = viewPageDataModel;
	}
}
