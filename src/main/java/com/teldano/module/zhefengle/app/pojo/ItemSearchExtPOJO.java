package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemSearchExtPOJO implements Serializable {
	private List<String> searchList;
	private String maskInfo;
	private int totalPage;
	private List<String> activityList;
	private String bannerIntroduce;
	private List<SellHotListPOJO> sellHotList;
	private List<ShareProductPOJO> showProductList;
	private int indicatorType;
	private int totalCount;

	public List<String> getSearchList() {
		return searchList;
	}

	public String getMaskInfo() {
		return maskInfo;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<String> getActivityList() {
		return activityList;
	}

	public String getBannerIntroduce() {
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
