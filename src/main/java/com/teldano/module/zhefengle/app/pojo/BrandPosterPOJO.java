/*
 * Groups the brand identification posters of a brand page under one shared width-to-height ratio.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

/***
 * <b>功能:</b><br>
 * 品牌专卖页面-品牌识别
 */
public class BrandPosterPOJO {
	/**
	 * One ratio for the whole list, not one per poster.
	 */
	private double posterRatio;// 品牌识别海报宽高比
	private List<BrandListPOJO> posters;// 品牌识别海报列表

	public double getPosterRatio() {
		return posterRatio;
	}

	public void setPosterRatio(double posterRatio) {
		this.posterRatio = posterRatio;
	}

	public List<BrandListPOJO> getPosters() {
		return posters;
	}

	public void setPosters(List<BrandListPOJO> posters) {
		this.posters = posters;
	}

}
