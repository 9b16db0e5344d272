/*
 * Holds the data for one group-buy activity entry: product image and titles, labels, group and
 * original price, participant counts, start and end times, status with its marker image, and jump
 * targets. It extends GLLocalTimerTaskPOJO. Besides the data fields, it keeps transient references
 * to a status ImageView, a countdown layout, a finished layout and its hint TextView, plus a
 * string tag, so any code holding the object can reach those views through it. Every accessor
 * reads or writes one field directly, with no checks or conversion.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fields keep their Java defaults until a setter runs, so a missing price reads as 0.0, a missing
 * count as 0 and a missing list or string as null.
 */
public class GroupBuyInfoListPOJO extends GLLocalTimerTaskPOJO{

	private long id;//活动id
	private String imgUrl;//商品主图
	private String activityName;//活动名称
	private String activitySubName;//活动副标题
	private List<LabelPOJO> labelPOJOList;//标签
	/**
	 * Both prices are doubles, so a value such as 0.1 is held in binary form, and any sum or
	 * comparison carries that rounding.
	 */
	private double groupPrice;//团购价
	private double oriPrice;//原价
	private int joinPeople;//参团人数
	private int type;//组合商品
	private int startPeople;//开团人数
	/**
	 * Start and end are raw longs with no unit conversion, and the setters accept any value,
	 * including an end earlier than the start.
	 */
	private long startTime;//开始时间
	private long endTime;//结束时间
	private int groupStatus;//组团状态
	private String groupStatusImage;//团状态标识图
	/**
	 * Held as an int, so only whole values can be stored.
	 */
	private int groupStatusImageProportion;//团状态标识图尺寸
	private BasePageJumpPOJO jumpInfoPOJO;//跳转info
	private BasePageJumpPOJO transitionInfo;//类型为套装商品需要的详情链接
	private String detailUrl;//类型为套装商品的详情链接
	private String explainText;//拼团说明
	private String itemPCMainImage;

	/**
	 * These view fields are transient, so Java serialization skips them and they read back as null
	 * after deserialization; they are filled only through their setters.
	 */
	private transient ImageView ivStatusImage;
	private transient View mTimeDownLayout;
	private transient View mFinishLayout;
	private transient TextView mFinishHintText;
	/**
	 * Also transient, and only setUniqueTag writes it, so it stays null until that call.
	 */
	private transient String mUniqueTag;

	public View getTimeDownLayout() {
		return mTimeDownLayout;
	}

	public void setTimeDownLayout(View timeDownLayout) {
		mTimeDownLayout = timeDownLayout;
	}

	public View getFinishLayout() {
		return mFinishLayout;
	}

	public void setFinishLayout(View finishLayout) {
		mFinishLayout = finishLayout;
	}

	public TextView getFinishHintText() {
		return mFinishHintText;
	}

	public void setFinishHintText(TextView finishHintText) {
		mFinishHintText = finishHintText;
	}

	public ImageView getIvStatusImage() {
		return ivStatusImage;
	}

	public void setIvStatusImage(ImageView ivStatusImage) {
		this.ivStatusImage = ivStatusImage;
	}

	public String getUniqueTag() {
		return mUniqueTag;
	}

	public void setUniqueTag(String uniqueTag) {
		mUniqueTag = uniqueTag;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getGroupStatus() {
		return groupStatus;
	}

	public void setGroupStatus(int groupStatus) {
		this.groupStatus = groupStatus;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getJoinPeople() {
		return joinPeople;
	}

	public void setJoinPeople(int joinPeople) {
		this.joinPeople = joinPeople;
	}

	public int getStartPeople() {
		return startPeople;
	}

	public void setStartPeople(int startPeople) {
		this.startPeople = startPeople;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public BasePageJumpPOJO getTransitionInfo() {
		return transitionInfo;
	}

	public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
		this.transitionInfo = transitionInfo;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getExplainText() {
		return explainText;
	}

	public void setExplainText(String explainText) {
		this.explainText = explainText;
	}

	public String getGroupStatusImage() {
		return groupStatusImage;
	}

	public void setGroupStatusImage(String groupStatusImage) {
		this.groupStatusImage = groupStatusImage;
	}

	public int getGroupStatusImageProportion() {
		return groupStatusImageProportion;
	}

	public void setGroupStatusImageProportion(int groupStatusImageProportion) {
		this.groupStatusImageProportion = groupStatusImageProportion;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it by a caller show up in
	 * this object.
	 */
	public List<LabelPOJO> getLabelPOJOList() {
		return labelPOJOList;
	}

	public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
		this.labelPOJOList = labelPOJOList;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivitySubName() {
		return activitySubName;
	}

	public void setActivitySubName(String activitySubName) {
		this.activitySubName = activitySubName;
	}

	public double getGroupPrice() {
		return groupPrice;
	}

	public void setGroupPrice(double groupPrice) {
		this.groupPrice = groupPrice;
	}

	public double getOriPrice() {
		return oriPrice;
	}

	public void setOriPrice(double oriPrice) {
		this.oriPrice = oriPrice;
	}

	public BasePageJumpPOJO getJumpInfoPOJO() {
		return jumpInfoPOJO;
	}

	public void setJumpInfoPOJO(BasePageJumpPOJO jumpInfoPOJO) {
		this.jumpInfoPOJO = jumpInfoPOJO;
	}

	public String getItemPCMainImage() {
		return itemPCMainImage;
	}

	public void setItemPCMainImage(String itemPCMainImage) {
		this.itemPCMainImage = itemPCMainImage;
	}
}
