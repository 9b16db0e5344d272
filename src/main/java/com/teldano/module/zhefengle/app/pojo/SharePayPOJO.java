/*
 * Extends ShareResultPOJO with a background, a font color, a double proportion, a share
 * description, a showBomb flag and a list of per-item share entries. The nested ShareItemPOJO
 * holds one entry: a check flag, an image URL, an item title, share text and URL, an int share fee
 * and a sub-order id. Both levels are plain beans with getters and setters, and the list is stored
 * and returned by reference.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SharePayPOJO extends ShareResultPOJO {

    private String background;
    private String fontColor;
    /**
     * proportion is a double, and no range is checked here.
     */
    private double proportion;
    private String shareDesc;
    private boolean showBomb;
    /**
     * Null until setShareItemPOJOs is called. The getter hands back the same list, so edits made
     * through it change this object.
     */
    private List<ShareItemPOJO> shareItemPOJOs;


    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public boolean isShowBomb() {
        return showBomb;
    }

    public void setShowBomb(boolean showBomb) {
        this.showBomb = showBomb;
    }

    public List<ShareItemPOJO> getShareItemPOJOs() {
        return shareItemPOJOs;
    }

    public void setShareItemPOJOs(List<ShareItemPOJO> shareItemPOJOs) {
        this.shareItemPOJOs = shareItemPOJOs;
    }

    /**
     * Static, so an entry can be created without an outer SharePayPOJO. It implements Serializable
     * itself, as every element of a serialized list must.
     */
    public static class ShareItemPOJO implements Serializable {

        /**
         * A per-entry flag toggled with setCheck that defaults to false.
         */
        private boolean check;
        private String imgUrl;
        private String itemTitle;
        private String shareContent;
        /**
         * shareFee is held as a whole int, not a decimal amount.
         */
        private int shareFee;
        private String shareUrl;
        private int subOrderId;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public int getShareFee() {
            return shareFee;
        }

        public void setShareFee(int shareFee) {
            this.shareFee = shareFee;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(int subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}
