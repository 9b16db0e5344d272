/*
 * Bundles the hot section: a banner proportion, an ad position, the banner list of
 * ZuiInHotBannerPOJO and the information list of ZuiInHotListPOJOS. Both lists are null until set.
 * The getters return the stored lists themselves, not copies.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInHotPOJO implements Serializable{

	private double hotBannerProportion;
	/**
	 * Stored as a plain int, with no bounds check against either list.
	 */
	private int adPosition;
	private List<ZuiInHotBannerPOJO> hotBanners;
	private List<ZuiInHotListPOJOS> hotInformations;

	public double getHotBannerProportion() {
		return hotBannerProportion;
	}

	public void setHotBannerProportion(double hotBannerProportion) {
		this.hotBannerProportion = hotBannerProportion;
	}

	public List<ZuiInHotBannerPOJO> getHotBanners() {
		return hotBanners;
	}

	public void setHotBanners(List<ZuiInHotBannerPOJO> hotBanners) {
		this.hotBanners = hotBanners;
	}

	public List<ZuiInHotListPOJOS> getHotInformations() {
		return hotInformations;
	}

	public void setHotInformations(List<ZuiInHotListPOJOS> hotInformations) {
		this.hotInformations = hotInformations;
	}

	public int getAdPosition() {
		return adPosition;
	}

	public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}


}
