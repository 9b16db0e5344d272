/*
 * Describes the user center screen: a background colour and image, the user's info, counts for
 * cart, collections, coupons and pugNum, version text and a download link, and two resource
 * groups. Each group, ResourcePOJO, holds a list of StaticResourcePOJO entries (icon, title,
 * count, jump) and a list of AdLinkInfoPOJO entries (title, image, jump, proportion). The three
 * nested types define equals and hashCode field by field through ObjectEqualsUtil. The outer class
 * does not override them, so it compares by identity.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.util.ObjectEqualsUtil;

import java.io.Serializable;
import java.util.List;

public class UserCenterNewPOJO implements Serializable {
    private String backgroundColor;
    private CategoryLablePOJO backgroundImg;
    private CategoryLablePOJO recommendItemTitleImg;//推荐商品栏title
    private UserInfoPOJO userInfo;
    /**
     * The counts are ints and default to 0 when never set.
     */
    private int cartNum;
    private int collectionNum;
    private int pugNum;
    private int couponNum;
    /**
     * The version text and download link are plain strings with no format checks.
     */
    private String newVersion;
    private int newV;//是否有新版本
    private String appDownloadUrl;

    /**
     * Both groups share the ResourcePOJO type, and each pairs fixed entries with ad links.
     */
    private ResourcePOJO orderResource;
    private ResourcePOJO serviceResource;

    public CategoryLablePOJO getRecommendItemTitleImg() {
        return recommendItemTitleImg;
    }

    public void setRecommendItemTitleImg(CategoryLablePOJO recommendItemTitleImg) {
        this.recommendItemTitleImg = recommendItemTitleImg;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public CategoryLablePOJO getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(CategoryLablePOJO backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public UserInfoPOJO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoPOJO userInfo) {
        this.userInfo = userInfo;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getPugNum() {
        return pugNum;
    }

    public void setPugNum(int pugNum) {
        this.pugNum = pugNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public ResourcePOJO getOrderResource() {
        return orderResource;
    }

    public void setOrderResource(ResourcePOJO orderResource) {
        this.orderResource = orderResource;
    }

    public ResourcePOJO getServiceResource() {
        return serviceResource;
    }

    public void setServiceResource(ResourcePOJO serviceResource) {
        this.serviceResource = serviceResource;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getNewV() {
        return newV;
    }

    public void setNewV(int newV) {
        this.newV = newV;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    /**
     * A fixed entry in a resource group. Equality and hashing use all four of its fields.
     */
    public static class StaticResourcePOJO implements Serializable {
        private String icon;//图标
        private String title;//标题
        private int count;//计数
        private BasePageJumpPOJO jump;//跳转

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public BasePageJumpPOJO getJump() {
            return jump;
        }

        public void setJump(BasePageJumpPOJO jump) {
            this.jump = jump;
        }

        /**
         * The exact class check through getClass means a subclass instance never equals a
         * StaticResourcePOJO, even when every field matches. count is compared as an int, and the
         * object fields go through ObjectEqualsUtil.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StaticResourcePOJO that = (StaticResourcePOJO) o;
            return count == that.count &&
                    ObjectEqualsUtil.equals(icon, that.icon) &&
                    ObjectEqualsUtil.equals(title, that.title) &&
                    ObjectEqualsUtil.equals(jump, that.jump);
        }

        /**
         * Hashes the same four fields that equals compares, so equal objects get equal hashes. A
         * field added to one method must also be added to the other, or hash-based sets and maps
         * would miss entries.
         */
        @Override
        public int hashCode() {
            return ObjectEqualsUtil.hash(icon, title, count, jump);
        }
    }

    /**
     * An ad entry in a resource group, with a title, an image, a jump target and a numeric
     * proportion.
     */
    public static class AdLinkInfoPOJO implements Serializable {
        private String title;
        private String image;
        private BasePageJumpPOJO jump;
        private double proportion;

        /**
         * This has to be declared because the one-argument constructor below would otherwise
         * remove Java's default no-argument constructor, and instances could no longer be created
         * empty and filled through setters.
         */
        public AdLinkInfoPOJO() {
        }

        /**
         * Sets only the image, so title and jump stay null and proportion stays 0.0.
         */
        public AdLinkInfoPOJO(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BasePageJumpPOJO getJump() {
            return jump;
        }

        public void setJump(BasePageJumpPOJO jump) {
            this.jump = jump;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        /**
         * Double.compare treats two NaN proportions as equal and keeps 0.0 apart from -0.0, unlike
         * ==. The remaining fields go through ObjectEqualsUtil, and the getClass check rules out
         * subclasses.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AdLinkInfoPOJO that = (AdLinkInfoPOJO) o;
            return Double.compare(that.proportion, proportion) == 0 &&
                    ObjectEqualsUtil.equals(title, that.title) &&
                    ObjectEqualsUtil.equals(jump, that.jump) &&
                    ObjectEqualsUtil.equals(image, that.image);
        }

        /**
         * Uses the same four fields as equals, so equal objects keep equal hashes.
         */
        @Override
        public int hashCode() {
            return ObjectEqualsUtil.hash(title, jump, image, proportion);
        }
    }

    /**
     * Groups fixed entries and ad links. Either list may be null when unset, and the getters
     * return the stored lists themselves.
     */
    public static class ResourcePOJO implements Serializable {
        private List<StaticResourcePOJO> staticResources;
        private List<AdLinkInfoPOJO> adLinks;

        public List<StaticResourcePOJO> getStaticResources() {
            return staticResources;
        }

        public void setStaticResources(List<StaticResourcePOJO> staticResources) {
            this.staticResources = staticResources;
        }

        public List<AdLinkInfoPOJO> getAdLinks() {
            return adLinks;
        }

        public void setAdLinks(List<AdLinkInfoPOJO> adLinks) {
            this.adLinks = adLinks;
        }

        /**
         * Compares both lists through ObjectEqualsUtil, with the same exact-class rule as the
         * nested entry types.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ResourcePOJO that = (ResourcePOJO) o;
            return ObjectEqualsUtil.equals(staticResources, that.staticResources) &&
                    ObjectEqualsUtil.equals(adLinks, that.adLinks);
        }

        /**
         * Hashes the same two lists that equals compares.
         */
        @Override
        public int hashCode() {
            return ObjectEqualsUtil.hash(staticResources, adLinks);
        }
    }
}
