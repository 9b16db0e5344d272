/*
 * Carries participant information for a group buy: a list of user entries, an icon string with its
 * ratio, a joined count and a title, each reached through a plain getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupBuyPeopleInfoPOJO implements Serializable {

    private List<GroupBuyUserListPOJO> groupBuyUserList;//参团用户头像
    private String icon;//引导组团信息
    private double iconProportion;//引导组团信息
    /**
     * Stored apart from groupBuyUserList, so it need not match that list's size; nothing here
     * keeps the two in step.
     */
    private int joinPeople;//已参团人数
    private String title;//的相关参团人员信息

    public List<GroupBuyUserListPOJO> getGroupBuyUserList() {
        return groupBuyUserList;
    }

    public void setGroupBuyUserList(List<GroupBuyUserListPOJO> groupBuyUserList) {
        this.groupBuyUserList = groupBuyUserList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getIconProportion() {
        return iconProportion;
    }

    public void setIconProportion(double iconProportion) {
        this.iconProportion = iconProportion;
    }

    public int getJoinPeople() {
        return joinPeople;
    }

    public void setJoinPeople(int joinPeople) {
        this.joinPeople = joinPeople;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
