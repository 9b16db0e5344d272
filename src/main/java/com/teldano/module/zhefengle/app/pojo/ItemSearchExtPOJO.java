/*
 * Bundles one search response page: the result list, paging totals, mask info, a banner, activity,
 * hot-selling and show-product lists, and an int indicator type. Every field has only a getter,
 * and nothing here initialises the lists, so each stays null unless it is filled.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemSearchExtPOJO implements Serializable {
	private List<USAListPOJO> searchList;
	private MaskInfoPOJO maskInfo;
	/**
	 * totalPage and totalCount are separate ints; nothing in this class derives one from the other
	 * or checks that they agree.
	 */
	private int totalPage;
	private List<SearchActivityResultPOJO> activityList;
	private BannerIntroducePOJO bannerIntroduce;
	private List<SellHotListPOJO> sellHotList;
	private List<ShareProductPOJO> showProductList;
	private int indicatorType;
	private int totalCount;

	public List<USAListPOJO> getSearchList() {
		return searchList;
	}

	public MaskInfoPOJO getMaskInfo() {
		return maskInfo;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<SearchActivityResultPOJO> getActivityList() {
		return activityList;
	}

	public BannerIntroducePOJO getBannerIntroduce() {
		return bannerIntroduce;
	}

	public List<SellHotListPOJO> getSellHotList() {
		return sellHotList;
	}

	public List<ShareProductPOJO> getShowProductList() {
		return showProductList;
	}

	public int getIndicatorType() {
		return indicatorType;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
