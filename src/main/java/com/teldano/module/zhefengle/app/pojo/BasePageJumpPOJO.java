/*
 * Holds the parameters of one navigation target: image, relate type, category, brand, shop, post,
 * user, order and topic ids, H5 and mini-program addresses, popup texts and display flags. Callers
 * fill and read these through plain accessors that never check or copy their arguments. Every
 * field starts at Java's default (0, false or null) unless a setter or the one-argument
 * constructor sets it. equals and hashCode work from one shared list of fields, so those fields
 * decide both equality and the hash. Java serialization of an instance succeeds only if the
 * objects it references, such as the view-page data model and the title image, are serializable
 * too.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.ObjectEqualsUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mutable bean: setters keep the exact list or model passed in, so a caller that changes that
 * object afterwards changes this instance as well.
 */
public class BasePageJumpPOJO implements Serializable {
    /**
     * Compared in equals through ObjectEqualsUtil, so whether two instances match depends on how
     * that helper treats two GLViewPageDataModel values.
     */
    private GLViewPageDataModel viewPageDataModel;//跳转数据
    private String imageUrl;//图片地址
    /**
     * The only field the one-argument constructor sets; it takes part in equals and hashCode like
     * the other ids.
     */
    private int relateType;
    private int firstCategory;
    private int secondCategory;
    private String categoryName;
    private long shareId;
    private long brandId;
    private long authorRecId;
    private String brandName;
    private String h5Url;//点击后跳转h5页面地址
    private String h5Title;
    private long shopId;
    private String shopName;
    private boolean allowClick;//是否允许用户点击
    private boolean allowShow;//是否允许ViewPage里展示
    /**
     * Part of equals, so two otherwise identical targets at positions 0 and 1 compare unequal and
     * may hash differently.
     */
    private int index;//数据下标
    private String advVersion;//广告版本
    private String searchKeyWorld;//筛选的关键字
    private String alertTitle, alertText;//跳转的弹窗标题和内容
    private String icon, iconName;//跳转的弹窗icon和名字
    private boolean show;//是否显示

    //针对于Video跳转，增加几个参数
    private double proportion;
    private long postsId;
    private long spUserId;
    /**
     * The field keeps its is prefix, but its accessors are isScrollerToGoods and
     * setScrollerToGoods, so JavaBeans introspection sees a property named scrollerToGoods;
     * isScrollerToComment below follows the same pattern.
     */
    private boolean isScrollerToGoods;
    private boolean isScrollerToComment;

    //针对于跳转至RecommendLatticeActivity
    private long userId;//针对于 跳转的是别人主页 -1 是自己主页
    private long choiceId;//针对于跳转专题 -1 是默认值
    private long actId;//跳转专题 的 活动ID

    //针对于TabLabelView(祛斑，痘痘),携带的参数，如果跳转到Tab_TuiJianFragment,需要携带此参数
    private String maskKey;   //分词的值
    //针对于分享(邮费优惠券等) 标识自己的码
    private String orderNum;
    private String title;//文章聚合页标题
    private int layoutType;//视图样式
    private String moreUrl;//更多跳转地址
    private int authorImageType;//每个item上展示头像类型
    private int orderStatus;//跳转聚合页携带的参数 订单状态
    private String tabId;
    private long groupBuyId;//团购订阅团购ID
    private String linkUrl;//跳转地址（appic）
    private long topicId;//话题、品牌等ID （article聚合页）
    private String loginParam;//type=type&wx=wx&data=数据
    /**
     * getDataIds returns this same list, so adding an id through it changes the result of equals
     * and hashCode for this object.
     */
    private ArrayList<String> dataIds;

    /**
     * Left out of equals and hashCode, so two targets that differ only in this colour compare
     * equal.
     */
    private String backgroundColor; //红包样式颜色
    /**
     * Also left out of equals and hashCode; a different title image alone never makes two
     * instances unequal.
     */
    private TitleImgPOJO titleImg; // 标题图片

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Leaves every field at its default, so ids read 0, flags read false and strings, lists and
     * models read null until set.
     */
    public BasePageJumpPOJO() {
    }

    /**
     * Sets relateType only: new BasePageJumpPOJO(3) gives relateType 3, index 0, allowClick false
     * and imageUrl null.
     */
    public BasePageJumpPOJO(int relateType) {
        super();
        this.relateType = relateType;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public TitleImgPOJO getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(TitleImgPOJO titleImg) {
        this.titleImg = titleImg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public GLViewPageDataModel getViewPageDataModel() {
        return viewPageDataModel;
    }

    public void setViewPageDataModel(GLViewPageDataModel viewPageDataModel) {
        this.viewPageDataModel = viewPageDataModel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getAuthorRecId() {
        return authorRecId;
    }

    public void setAuthorRecId(long authorRecId) {
        this.authorRecId = authorRecId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isAllowClick() {
        return allowClick;
    }

    public void setAllowClick(boolean allowClick) {
        this.allowClick = allowClick;
    }

    public boolean isAllowShow() {
        return allowShow;
    }

    public void setAllowShow(boolean allowShow) {
        this.allowShow = allowShow;
    }

    public String getAdvVersion() {
        return advVersion;
    }

    public void setAdvVersion(String advVersion) {
        this.advVersion = advVersion;
    }

    public String getSearchKeyWorld() {
        return searchKeyWorld;
    }

    public void setSearchKeyWorld(String searchKeyWorld) {
        this.searchKeyWorld = searchKeyWorld;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertText() {
        return alertText;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public long getPostsId() {
        return postsId;
    }

    public void setPostsId(long postsId) {
        this.postsId = postsId;
    }

    public long getSpUserId() {
        return spUserId;
    }

    public void setSpUserId(long spUserId) {
        this.spUserId = spUserId;
    }

    public boolean isScrollerToGoods() {
        return isScrollerToGoods;
    }

    public void setScrollerToGoods(boolean scrollerToGoods) {
        isScrollerToGoods = scrollerToGoods;
    }

    public boolean isScrollerToComment() {
        return isScrollerToComment;
    }

    public void setScrollerToComment(boolean scrollerToComment) {
        isScrollerToComment = scrollerToComment;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public long getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(long choiceId) {
        this.choiceId = choiceId;
    }


    public long getActId() {
        return actId;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    public String getMaskKey() {
        return maskKey;
    }

    public void setMaskKey(String maskKey) {
        this.maskKey = maskKey;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public int getAuthorImageType() {
        return authorImageType;
    }

    public void setAuthorImageType(int authorImageType) {
        this.authorImageType = authorImageType;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public long getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getLoginParam() {
        return loginParam;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }


    /**
     * Returns the stored list itself, not a copy, and null when setDataIds was never called.
     */
    public ArrayList<String> getDataIds() {
        return dataIds;
    }

    public void setDataIds(ArrayList<String> dataIds) {
        this.dataIds = dataIds;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns true at once without comparing any fields.
        if (this == o) return true;
        // getClass rather than instanceof: an instance of a subclass never equals a
        // BasePageJumpPOJO, even when all fields match, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        BasePageJumpPOJO that = (BasePageJumpPOJO) o;
        // Primitive fields are compared with == before the reference fields go through
        // ObjectEqualsUtil.equals, and && stops at the first field that differs.
        return relateType == that.relateType &&
                firstCategory == that.firstCategory &&
                secondCategory == that.secondCategory &&
                shareId == that.shareId &&
                brandId == that.brandId &&
                authorRecId == that.authorRecId &&
                shopId == that.shopId &&
                allowClick == that.allowClick &&
                allowShow == that.allowShow &&
                index == that.index &&
                show == that.show &&
                Double.compare(that.proportion, proportion) == 0 &&
                postsId == that.postsId &&
                spUserId == that.spUserId &&
                isScrollerToGoods == that.isScrollerToGoods &&
                isScrollerToComment == that.isScrollerToComment &&
                userId == that.userId &&
                choiceId == that.choiceId &&
                actId == that.actId &&
                layoutType == that.layoutType &&
                authorImageType == that.authorImageType &&
                orderStatus == that.orderStatus &&
                groupBuyId == that.groupBuyId &&
                topicId == that.topicId &&
                ObjectEqualsUtil.equals(viewPageDataModel, that.viewPageDataModel) &&
                ObjectEqualsUtil.equals(imageUrl, that.imageUrl) &&
                ObjectEqualsUtil.equals(categoryName, that.categoryName) &&
                ObjectEqualsUtil.equals(brandName, that.brandName) &&
                ObjectEqualsUtil.equals(h5Url, that.h5Url) &&
                ObjectEqualsUtil.equals(h5Title, that.h5Title) &&
                ObjectEqualsUtil.equals(shopName, that.shopName) &&
                ObjectEqualsUtil.equals(advVersion, that.advVersion) &&
                ObjectEqualsUtil.equals(searchKeyWorld, that.searchKeyWorld) &&
                ObjectEqualsUtil.equals(alertTitle, that.alertTitle) &&
                ObjectEqualsUtil.equals(alertText, that.alertText) &&
                ObjectEqualsUtil.equals(icon, that.icon) &&
                ObjectEqualsUtil.equals(iconName, that.iconName) &&
                ObjectEqualsUtil.equals(maskKey, that.maskKey) &&
                ObjectEqualsUtil.equals(orderNum, that.orderNum) &&
                ObjectEqualsUtil.equals(title, that.title) &&
                ObjectEqualsUtil.equals(moreUrl, that.moreUrl) &&
                ObjectEqualsUtil.equals(tabId, that.tabId) &&
                ObjectEqualsUtil.equals(linkUrl, that.linkUrl) &&
                ObjectEqualsUtil.equals(loginParam, that.loginParam) &&
                ObjectEqualsUtil.equals(dataIds, that.dataIds);
    }

    /**
     * Passes ObjectEqualsUtil.hash exactly the fields that equals compares, in a different order;
     * a field added to one method must be added to the other, or equal objects may end up with
     * different hashes.
     */
    @Override
    public int hashCode() {
        return ObjectEqualsUtil.hash(viewPageDataModel, imageUrl, relateType, firstCategory, secondCategory, categoryName, shareId, brandId, authorRecId,
                brandName, h5Url, h5Title, shopId, shopName, allowClick, allowShow, index, advVersion, searchKeyWorld, alertTitle, alertText, icon, iconName,
                show, proportion, postsId, spUserId, isScrollerToGoods, isScrollerToComment, userId, choiceId, actId, maskKey, orderNum, title, layoutType, moreUrl,
                authorImageType, orderStatus, tabId, groupBuyId, linkUrl, topicId, loginParam, dataIds);
    }

    /**
     * 优惠券中心Id
     */
    private long couponCenterId;

    /**
     * couponCenterId is declared after hashCode and is compared by neither equals nor hashCode,
     * and the same holds for activitySpecialId, wxAppletUrl, originId, miniProgramType,
     * jumpExpressDetail and subOrderId below.
     */
    public long getCouponCenterId() {
        return couponCenterId;
    }

    public void setCouponCenterId(long couponCenterId) {
        this.couponCenterId = couponCenterId;
    }


    /** 专题活动ID */
    private long activitySpecialId;

    public long getActivitySpecialId() {
        return activitySpecialId;
    }

    public void setActivitySpecialId(long activitySpecialId) {
        this.activitySpecialId = activitySpecialId;
    }


    /** 跳转微信小程序 URL */
    private String wxAppletUrl;

    /**
     * Returns null until setWxAppletUrl is called; nothing here checks the string's format.
     */
    public String getWxAppletUrl() {
        return wxAppletUrl;
    }

    public void setWxAppletUrl(String wxAppletUrl) {
        this.wxAppletUrl = wxAppletUrl;
    }

    /** 原始id(用作拼装跳转小程序路径) */
    private String originId;

    public String getOriginId() { return originId; }

    public void setOriginId(String originId) { this.originId = originId; }

    /** 小程序类型 */
    private int miniProgramType;

    /**
     * Reads 0 when never set; any int is stored as given, with no range check.
     */
    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /** 是否跳转物流详情 */
    private boolean jumpExpressDetail;

    /**
     * Reads false unless setJumpExpressDetail(true) has been called.
     */
    public boolean isJumpExpressDetail() {
        return jumpExpressDetail;
    }

    public void setJumpExpressDetail(boolean jumpExpressDetail) {
        this.jumpExpressDetail = jumpExpressDetail;
    }

    private long subOrderId;

    /**
     * Reads 0 when never set; like the fields above it, it has no effect on equality.
     */
    public long getSubOrderId() {
        return subOrderId;
    }
    public void setSubOrderId(long subOrderId) {
        this.subOrderId = subOrderId;
    }
}
