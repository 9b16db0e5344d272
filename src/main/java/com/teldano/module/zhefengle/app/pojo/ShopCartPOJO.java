/*
 * Groups the cart lines of one shop, together with that shop's freight notes, promotions, labels,
 * page-jump info and a group-buy id. Every member except equals and hashCode is a plain field
 * accessor, and no member derives one field from another. The shop-wide check flag is kept apart
 * from the per-item selection, so callers keep the two in step. equals and hashCode identify a
 * shop entry by shopId plus its raw groupBuyId, so one shop can appear as several distinct
 * entries, one for each group buy.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车商品对象
 */
public class ShopCartPOJO implements Serializable {
    /**
     * Shop-level check flag stored on its own; nothing here derives it from, or pushes it to, the
     * selected values of shoppingCartListPOJOs.
     */
    private boolean isCheckAllByShop = false;

    private boolean allDisabled;// 店铺商品内容是否全部无效
    private String linkName;// 进入活动的link名称
    private List<String> expFeeDesc;// 运费描述列表
    private String expFeeTip;// 运费描述头

    private String shopDesc;// 店铺描述
    private long shopId;// 店铺id
    private String shopName;// 店铺名称

    private List<ShopCartListPOJO> shoppingCartListPOJOs;// 店铺下购买商品列表
    private List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys;// 某个商品的taobao优惠活动
    private List<String> someShopSalesPromotions;// 某个商品的taobao营销活动
    private String groupBuyActivityName;// 包含团购活动时,对应的团购活动名称
    private BasePageJumpPOJO transitionInfo;
    /**
     * Returned as stored, unlike the item-level getter, so a negative value here takes part in
     * equality as is and -1 differs from 0.
     */
    private long groupBuyId;
    /**
     * 提示性的Label
     */
    private List<LabelPOJO> labelPOJOList;
    /**
     * Holds an instance of the empty ShopCarWaterFallPOJO type, null until set.
     */
    private ShopCarWaterFallPOJO shopCarWaterFallPOJO;

    public boolean isCheckAllByShop() {
        return isCheckAllByShop;
    }

    public void setCheckAllByShop(boolean isCheckAllByShop) {
        this.isCheckAllByShop = isCheckAllByShop;
    }

    public boolean isAllDisabled() {
        return allDisabled;
    }

    public void setAllDisabled(boolean allDisabled) {
        this.allDisabled = allDisabled;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<ShopCartListPOJO> getShoppingCartListPOJOs() {
        return shoppingCartListPOJOs;
    }

    public void setShoppingCartListPOJOs(List<ShopCartListPOJO> shoppingCartListPOJOs) {
        this.shoppingCartListPOJOs = shoppingCartListPOJOs;
    }

    public List<SomeShopSalesActivitiesPOJO> getSomeShopSalesActivitys() {
        return someShopSalesActivitys;
    }

    public void setSomeShopSalesActivitys(List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys) {
        this.someShopSalesActivitys = someShopSalesActivitys;
    }

    public List<String> getSomeShopSalesPromotions() {
        return someShopSalesPromotions;
    }

    public void setSomeShopSalesPromotions(List<String> someShopSalesPromotions) {
        this.someShopSalesPromotions = someShopSalesPromotions;
    }

    public String getGroupBuyActivityName() {
        return groupBuyActivityName;
    }

    public void setGroupBuyActivityName(String groupBuyActivityName) {
        this.groupBuyActivityName = groupBuyActivityName;
    }

    public long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public List<LabelPOJO> getLabelPOJOList() {
        return labelPOJOList;
    }

    public void setLabelPOJOList(List<LabelPOJO> labelPOJOList) {
        this.labelPOJOList = labelPOJOList;
    }

    public BasePageJumpPOJO getTransitionInfo() {
        return transitionInfo;
    }

    public void setTransitionInfo(BasePageJumpPOJO transitionInfo) {
        this.transitionInfo = transitionInfo;
    }

    /**
     * Matches on shopId and groupBuyId only, so shop 7 with group buy 0 and shop 7 with group buy
     * 31 are different entries, while item lists, names and flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        ShopCartPOJO temp = (ShopCartPOJO) o;
        return this.getShopId() == temp.getShopId() && this.getGroupBuyId() == temp.getGroupBuyId();
    }

    /**
     * Hashes the concatenated decimal text of shopId and groupBuyId, e.g. shop 7 and group 31 hash
     * "731", matching the fields that equals compares.
     */
    @Override
    public int hashCode() {
        return (String.valueOf(this.getShopId())+ String.valueOf(this.getGroupBuyId())).hashCode();
    }

    public String getExpFeeTip() {
        return expFeeTip;
    }

    public void setExpFeeTip(String expFeeTip) {
        this.expFeeTip = expFeeTip;
    }

    public List<String> getExpFeeDesc() {
        return expFeeDesc;
    }

    public void setExpFeeDesc(List<String> expFeeDesc) {
        this.expFeeDesc = expFeeDesc;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public ShopCarWaterFallPOJO getShopCarWaterFallPOJO() {
        return shopCarWaterFallPOJO;
    }

    public void setShopCarWaterFallPOJO(ShopCarWaterFallPOJO shopCarWaterFallPOJO) {
        this.shopCarWaterFallPOJO = shopCarWaterFallPOJO;
    }
}
