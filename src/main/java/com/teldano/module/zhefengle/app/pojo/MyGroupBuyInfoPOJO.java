/*
 * Serializable record of one group-buy entry: a long id, an int status, joined and starting people
 * counts, two prices plus a name and image kept as Strings, and a BasePageJumpPOJO transition
 * target. Each member is a plain getter or setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class MyGroupBuyInfoPOJO implements Serializable {
    private long id;
    private int groupStatus;
    /**
     * joinPeople and startPeople are stored independently; nothing here keeps joinPeople within
     * startPeople or works out how many more are needed, so 2 of 5 stays as two plain numbers.
     */
    private int joinPeople;
    private int startPeople;
    /**
     * Prices are Strings, so no arithmetic or rounding happens here; a value such as "19.90" comes
     * back exactly as set.
     */
    private String itemCurPrice;
    private String groupBuyPrice;
    private String groupBuyName;
    private String groupBuyItemImg;
    private BasePageJumpPOJO transitionInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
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

    public String getItemCurPrice() {
        return itemCurPrice;
    }

    public void setItemCurPrice(String itemCurPrice) {
        this.itemCurPrice = itemCurPrice;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public String getGroupBuyName() {
        return groupBuyName;
    }

    public void setGroupBuyName(String groupBuyName) {
        this.groupBuyName = groupBuyName;
    }

    public String getGroupBuyItemImg() {
        return groupBuyItemImg;
    }

    public void setGroupBuyItemImg(String groupBuyItemImg) {
        this.groupBuyItemImg = groupBuyItemImg;
    }

    public BasePageJumpPOJO getTransitionInfo() {
        return transitionInfo;
    }

    public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
        this.transitionInfo = transitionInfo;
    }
}
