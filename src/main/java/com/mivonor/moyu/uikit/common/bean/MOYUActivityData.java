/*
 * Serializable data for the activity area of the customer-service page: a title, one "view more"
 * jump, and a list of goods, each with its own jump. The JumpPOJO type is what
 * MOYUSessionActivityListener receives in both of its callbacks. Every field is read and written
 * through plain accessors with no checks, so any object field may be null, and jumpType is 0 when
 * unset.
 */
package com.mivonor.moyu.uikit.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客服页活动数据：标题、查看更多和商品列表
 */
public class MOYUActivityData implements Serializable {
    private String title;
    private JumpPOJO jump;
    /**
     * The setter stores the given list reference itself, so later changes by the caller show up
     * here.
     */
    private List<GoodsData> itemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public List<GoodsData> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsData> itemList) {
        this.itemList = itemList;
    }

    /**
     * 跳转
     */
    public static class JumpPOJO implements Serializable {
        private String title;
        private String extraData;
        private String jumpData;
        private int jumpType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExtraData() {
            return extraData;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public String getJumpData() {
            return jumpData;
        }

        public void setJumpData(String jumpData) {
            this.jumpData = jumpData;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }

    /**
     * 活动商品
     */
    public static class GoodsData implements Serializable {
        private String name;
        private String image;
        /**
         * Prices are kept as strings, so any formatting or currency comes from the source data
         * unchanged.
         */
        private String price;
        private String originalPrice;
        private JumpPOJO jump;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public JumpPOJO getJump() {
            return jump;
        }

        public void setJump(JumpPOJO jump) {
            this.jump = jump;
        }
    }
}
