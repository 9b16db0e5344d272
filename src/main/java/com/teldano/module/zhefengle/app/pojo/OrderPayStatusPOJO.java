/*
 * Pairs an integer pay status with optional popup data: an image, an integer click type and a jump
 * target held in the nested OrderPopupInfoPOJO. Both levels are plain serializable beans with no
 * logic, so the meaning of each payStatus or clickType value is left to the code that reads them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class OrderPayStatusPOJO implements Serializable {

    private int payStatus;

    private OrderPopupInfoPOJO orderPopupInfo;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public OrderPopupInfoPOJO getOrderPopupInfo() {
        return orderPopupInfo;
    }

    public void setOrderPopupInfo(OrderPopupInfoPOJO orderPopupInfo) {
        this.orderPopupInfo = orderPopupInfo;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance; its fields
     * stay null or zero until set.
     */
    public static class OrderPopupInfoPOJO implements Serializable {


        private TitleImgPOJO img;

        private int clickType;

        private BasePageJumpPOJO jump;

        public TitleImgPOJO getImg() {
            return img;
        }

        public void setImg(TitleImgPOJO img) {
            this.img = img;
        }

        public int getClickType() {
            return clickType;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public BasePageJumpPOJO getJump() {
            return jump;
        }

        public void setJump(BasePageJumpPOJO jump) {
            this.jump = jump;
        }
    }
}
