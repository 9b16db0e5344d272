/*
 * Holds the content of a group-buy rules view: a detail link, a closing image and an icon, each
 * paired with a double ratio, plus a title and a list of rule lines. Every accessor passes its
 * field through unchanged.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GroupBuyRuleInfoPOJO implements Serializable {
    private String detailUrl;//详细规则url
    private String groupBuyInfoImg;//规则界面最后显示的图片
    /**
     * Ratio fields default to 0.0 when unset, so code that divides by them has to handle zero.
     */
    private double groupBuyInfoImgProportion;//规则界面最后显示的图片
    private String icon;//规则图标
    private double iconProportion;//规则图标
    /**
     * Holds one String per entry; getRuleText returns this stored list itself, and it stays null
     * until setRuleText is called.
     */
    private List<String> ruleText;//规则文本
    private String title;//规则标题

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getGroupBuyInfoImg() {
        return groupBuyInfoImg;
    }

    public void setGroupBuyInfoImg(String groupBuyInfoImg) {
        this.groupBuyInfoImg = groupBuyInfoImg;
    }

    public double getGroupBuyInfoImgProportion() {
        return groupBuyInfoImgProportion;
    }

    public void setGroupBuyInfoImgProportion(double groupBuyInfoImgProportion) {
        this.groupBuyInfoImgProportion = groupBuyInfoImgProportion;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getRuleText() {
        return ruleText;
    }

    public void setRuleText(List<String> ruleText) {
        this.ruleText = ruleText;
    }
}
