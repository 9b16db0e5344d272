/*
 * Carries the extra content of an item's detail page: detail images, bottom padding, size chart
 * and its flag, title image and its ratio, attributes, recommendations with reason text and
 * images, a translation flag and a bottom jump target. The fields are independent, so hasSizeChart
 * is stored apart from sizeChart and the two can disagree unless the code that fills them keeps
 * them matched. Every list is stored and returned by reference, not copied.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailMorePOJO implements Serializable{
	
	/**
	 * 宝贝详细图片列表
	 */
	private List<ItemImagePOJO> detailImageList;
	
	/**
	 * 图片占位高度，单位：dip
	 */
	private int bottomPadding;
	
	/**
	 * 是否有尺码图
	 */
	private boolean hasSizeChart;
	
	/**
	 * 标题图片
	 */
	private String titleImg ;
	
	/**
	 * 图片宽高比
	 */
	private double imgProportion;
	
	/**
	 * 商品属性列表
	 */
	private List<ItemAttributePOJO> itemAttributes;
	
	/**
	 * 推荐列表
	 */
	private List<USAListPOJO> recommendList;
	
	/**
	 * 推荐理由
	 */
	private String recommendReason;
	
	/**
	 * 尺码图
	 */
	private SizeChartPOJO sizeChart;
	
	/**
	 * 是否支持翻译
	 */
	private boolean supportTranslate;
	
	/**
	 * 推荐理由图片
	 */
	private List<String> recommendReasonImg;
	
	/**
	 * 详情最底部的跳转位置
	 */
	private DetailTransitionInfoPOJO bottomTransitionInfo;
	
	

	
	/**
	 * Returns the stored image list itself; it is null if setDetailImageList was never called.
	 */
	public List<ItemImagePOJO> getDetailImageList() {
		return detailImageList;
	}
	
	public void setDetailImageList(List<ItemImagePOJO> detailImageList) {
		this.detailImageList = detailImageList;
	}

	/**
	 * Per the field comment the value is in dip; it is 0 when unset, which adds no padding.
	 */
	public int getBottomPadding() {
		return bottomPadding;
	}

	public void setBottomPadding(int bottomPadding) {
		this.bottomPadding = bottomPadding;
	}

	/**
	 * The accessor pair isHasSizeChart/setHasSizeChart gives the bean property name
	 * "hasSizeChart".
	 */
	public boolean isHasSizeChart() {
		return hasSizeChart;
	}

	public void setHasSizeChart(boolean hasSizeChart) {
		this.hasSizeChart = hasSizeChart;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	/**
	 * Defaults to 0.0. Per the field comment this is width over height, so height = width / ratio,
	 * e.g. 300 / 1.5 = 200, and an unset 0.0 must be guarded before dividing.
	 */
	public double getImgProportion() {
		return imgProportion;
	}

	public void setImgProportion(double imgProportion) {
		this.imgProportion = imgProportion;
	}

	public List<ItemAttributePOJO> getItemAttributes() {
		return itemAttributes;
	}

	public void setItemAttributes(List<ItemAttributePOJO> itemAttributes) {
		this.itemAttributes = itemAttributes;
	}

	public List<USAListPOJO> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<USAListPOJO> recommendList) {
		this.recommendList = recommendList;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}

	/**
	 * Can be non-null while hasSizeChart is false, or the reverse, because nothing here links the
	 * two.
	 */
	public SizeChartPOJO getSizeChart() {
		return sizeChart;
	}

	public void setSizeChart(SizeChartPOJO sizeChart) {
		this.sizeChart = sizeChart;
	}

	public boolean isSupportTranslate() {
		return supportTranslate;
	}

	public void setSupportTranslate(boolean supportTranslate) {
		this.supportTranslate = supportTranslate;
	}

	public List<String> getRecommendReasonImg() {
		return recommendReasonImg;
	}

	public void setRecommendReasonImg(List<String> recommendReasonImg) {
		this.recommendReasonImg = recommendReasonImg;
	}

	/**
	 * Null unless set, so callers building the bottom jump must check for null first.
	 */
	public DetailTransitionInfoPOJO getBottomTransitionInfo() {
		return bottomTransitionInfo;
	}

	public void setBottomTransitionInfo(
			DetailTransitionInfoPOJO bottomTransitionInfo) {
		this.bottomTransitionInfo = bottomTransitionInfo;
	}

}
