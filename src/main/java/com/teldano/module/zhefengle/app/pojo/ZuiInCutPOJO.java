/*
 * Groups one bargain activity: a count, a label text, an end time held as a long, and the list of
 * ZuiInCutListPOJO items shown under it. The class only stores values. The list getter hands back
 * the same list object the setter stored, so changes made through it show up here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ZuiInCutPOJO implements Serializable{

	private int addCutPriceNum;
	private String labelText;
	private long activityEndTime;
	private List<ZuiInCutListPOJO> bargainActivityPOJOList;

	public int getAddCutPriceNum() {
		return addCutPriceNum;
	}

	public void setAddCutPriceNum(int addCutPriceNum) {
		this.addCutPriceNum = addCutPriceNum;
	}

	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public long getActivityEndTime() {
		return activityEndTime;
	}

	public void setActivityEndTime(long activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public List<ZuiInCutListPOJO> getBargainActivityPOJOList() {
		return bargainActivityPOJOList;
	}

	public void setBargainActivityPOJOList(List<ZuiInCutListPOJO> bargainActivityPOJOList) {
		this.bargainActivityPOJOList = bargainActivityPOJOList;
	}


}
