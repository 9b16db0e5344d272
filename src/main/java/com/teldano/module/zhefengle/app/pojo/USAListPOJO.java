/*
 * Holds one product entry for a list: ids, title, prices, image and its size, shop and brand
 * names, yes/no flags such as sold out or free delivery, several label lists, coupon and activity
 * details, and a timestamp. Each field has a plain getter and setter with no checks or
 * conversions, so whatever a caller or deserializer stores comes back unchanged. The class is
 * Serializable, so every type it references must also be serializable for the object to be written
 * out. toString builds a one-line text of most of the fields for logging.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class USAListPOJO implements Serializable {
    /**
     * Numeric ids default to 0 when never set, so this class alone cannot tell a 0 id from a
     * missing one.
     */
    private long itemId;//商品id
    private long shareId;//分享id
    private String itemTitle;//商品标题
    /**
     * Current and original prices are strings, unlike the double domesticPrice below, so a caller
     * must parse them before comparing them or doing arithmetic with them.
     */
    private String itemCurPrice;//商品价格
    private String itemOriPrice;//原价
    private String itemImgUrl;//商品图片
    private String discount;//折扣
    /**
     * This is a numeric count, and salesVolumeText further down holds a separate ready-made text;
     * nothing in this class keeps the two in step.
     */
    private long itemVolume;//sold
    /**
     * Every boolean flag here defaults to false when never set.
     */
    private boolean today;//是否今日上新
    private boolean officialRecommend;//是否官方推荐
    private String shopName;//店铺名
    private boolean freeDelivery;//是否包邮
    private boolean freeTax;//是否包税
    private boolean soldOut;//是否卖完
    /**
     * Width and height default to 0 when absent, so code that derives a ratio from them must guard
     * against a zero width; with width 200 and height 300, height over width gives 1.5.
     */
    private int imgWidth;//图片宽度
    private int imgHeight;//图片高度
    private String markTitle;//前缀标签
    private String twisterId;//扭一扭id
    /**
     * There are three separate label lists: this one, labelListOfTitleAhead and
     * labelListOfShopUpper. Each may be null when unset, and each getter returns the stored list
     * itself, so changes made through a getter show up in this object.
     */
    private List<LabelPOJO> labelList;//角标
    /**
     * A double carries binary rounding, so 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3,
     * and display code has to format the value.
     */
    private double domesticPrice;//参考国内价格
    private String countryImgUrl;//地区图标
    private String activityText;//优惠活动
    private String brandName;//品牌名称
    private List<LabelPOJO> labelListOfTitleAhead;//在商品标题前面的标签
    private List<LabelPOJO> labelListOfShopUpper;//在店铺名称上的标签列表
    /**
     * The coupon details sit in their own object, which stays null unless it is set.
     */
    private GoodsDetailCouponPricePOJO itemCouponInfo;//优惠券信息
    private String salesVolumeText;//销量文字
    private ActivityAmbiancePOJO activityAmbianceInfo;
    /**
     * Like the other long fields this defaults to 0, and toString does not print it.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemCurPrice() {
        return itemCurPrice;
    }

    public void setItemCurPrice(String itemCurPrice) {
        this.itemCurPrice = itemCurPrice;
    }

    public String getItemOriPrice() {
        return itemOriPrice;
    }

    public void setItemOriPrice(String itemOriPrice) {
        this.itemOriPrice = itemOriPrice;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public long getItemVolume() {
        return itemVolume;
    }

    public void setItemVolume(long itemVolume) {
        this.itemVolume = itemVolume;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isOfficialRecommend() {
        return officialRecommend;
    }

    public void setOfficialRecommend(boolean officialRecommend) {
        this.officialRecommend = officialRecommend;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isFreeDelivery() {
        return freeDelivery;
    }

    public void setFreeDelivery(boolean freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public boolean isFreeTax() {
        return freeTax;
    }

    public void setFreeTax(boolean freeTax) {
        this.freeTax = freeTax;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getMarkTitle() {
        return markTitle;
    }

    public void setMarkTitle(String markTitle) {
        this.markTitle = markTitle;
    }

    public String getTwisterId() {
        return twisterId;
    }

    public void setTwisterId(String twisterId) {
        this.twisterId = twisterId;
    }

    public List<LabelPOJO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelPOJO> labelList) {
        this.labelList = labelList;
    }

    public double getDomesticPrice() {
        return domesticPrice;
    }

    public void setDomesticPrice(double domesticPrice) {
        this.domesticPrice = domesticPrice;
    }

    public String getCountryImgUrl() {
        return countryImgUrl;
    }

    public void setCountryImgUrl(String countryImgUrl) {
        this.countryImgUrl = countryImgUrl;
    }

    public String getActivityText() {
        return activityText;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Prints the fields from itemId through brandName in declaration order, with strings in single
     * quotes, so a null string prints as 'null'. labelListOfTitleAhead, labelListOfShopUpper,
     * itemCouponInfo, salesVolumeText, activityAmbianceInfo and timestamp do not appear in the
     * output.
     */
    @Override
    public String toString() {
        return "USAListPOJO{" +
                "itemId=" + itemId +
                ", shareId=" + shareId +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemCurPrice='" + itemCurPrice + '\'' +
                ", itemOriPrice='" + itemOriPrice + '\'' +
                ", itemImgUrl='" + itemImgUrl + '\'' +
                ", discount='" + discount + '\'' +
                ", itemVolume=" + itemVolume +
                ", today=" + today +
                ", officialRecommend=" + officialRecommend +
                ", shopName='" + shopName + '\'' +
                ", freeDelivery=" + freeDelivery +
                ", freeTax=" + freeTax +
                ", soldOut=" + soldOut +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", markTitle='" + markTitle + '\'' +
                ", twisterId='" + twisterId + '\'' +
                ", labelList=" + labelList +
                ", domesticPrice=" + domesticPrice +
                ", countryImgUrl='" + countryImgUrl + '\'' +
                ", activityText='" + activityText + '\'' +
                ", brandName='" + brandName + '\'' +
                '}';
    }

    public List<LabelPOJO> getLabelListOfTitleAhead() {
        return labelListOfTitleAhead;
    }

    public void setLabelListOfTitleAhead(List<LabelPOJO> labelListOfTitleAhead) {
        this.labelListOfTitleAhead = labelListOfTitleAhead;
    }

    public List<LabelPOJO> getLabelListOfShopUpper() {
        return labelListOfShopUpper;
    }

    public void setLabelListOfShopUpper(List<LabelPOJO> labelListOfShopUpper) {
        this.labelListOfShopUpper = labelListOfShopUpper;
    }

    public GoodsDetailCouponPricePOJO getItemCouponInfo() {
        return itemCouponInfo;
    }

    public void setItemCouponInfo(GoodsDetailCouponPricePOJO itemCouponInfo) {
        this.itemCouponInfo = itemCouponInfo;
    }

    public String getSalesVolumeText() {
        return salesVolumeText;
    }

    public void setSalesVolumeText(String salesVolumeText) {
        this.salesVolumeText = salesVolumeText;
    }

    public ActivityAmbiancePOJO getActivityAmbianceInfo() {
        return activityAmbianceInfo;
    }

    public void setActivityAmbianceInfo(ActivityAmbiancePOJO activityAmbianceInfo) {
        this.activityAmbianceInfo = activityAmbianceInfo;
    }
}
