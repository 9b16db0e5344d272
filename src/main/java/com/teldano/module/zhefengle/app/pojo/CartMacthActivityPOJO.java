/*
 * Carries an activity id, an alert message, a match flag and gift details (brand, first and second
 * category, weight and count). Each field has a plain getter and setter, and no value is checked
 * or bounded.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CartMacthActivityPOJO implements Serializable{

    private long actId;
    private String alterMsg;
    private long giftBrandId;
    private int giftFirstCategory;
    private int giftSecondCategory;
    /**
     * Stored as a double, so a caller that tests two weights for exact equality is exposed to
     * binary rounding.
     */
    private double giftWeight;
    /**
     * Reads false unless set; isMatch is its getter, following the bean rule for boolean
     * properties.
     */
    private boolean match;
    /**
     * Reads 0 unless set; a negative count is stored as given, since the setter does no checks.
     */
    private int giftNum;

    
	public long getActId() {
		return actId;
	}
	public void setActId(long actId) {
		this.actId = actId;
	}
	public String getAlterMsg() {
		return alterMsg;
	}
	public void setAlterMsg(String alterMsg) {
		this.alterMsg = alterMsg;
	}
	public long getGiftBrandId() {
		return giftBrandId;
	}
	public void setGiftBrandId(long giftBrandId) {
		this.giftBrandId = giftBrandId;
	}
	public int getGiftFirstCategory() {
		return giftFirstCategory;
	}
	public void setGiftFirstCategory(int giftFirstCategory) {
		this.giftFirstCategory = giftFirstCategory;
	}
	public int getGiftSecondCategory() {
		return giftSecondCategory;
	}
	public void setGiftSecondCategory(int giftSecondCategory) {
		this.giftSecondCategory = giftSecondCategory;
	}
	public double getGiftWeight() {
		return giftWeight;
	}
	public void setGiftWeight(double giftWeight) {
		this.giftWeight = giftWeight;
	}
	public boolean isMatch() {
		return match;
	}
	public void setMatch(boolean match) {
		this.match = match;
	}
	public int getGiftNum() {
		return giftNum;
	}
	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

    
	

	
}
