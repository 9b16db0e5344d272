/*
 * Keeps a serializable record of when the prompt to turn on notifications was last shown and which
 * screens have already shown their notification navigation. Two Date fields hold the last show
 * times and four flags mark screens as done. All six values are supplied together through the only
 * constructor and afterwards changed one at a time through the setters.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.Date;

public class NotifyDialogShowPOJO implements Serializable {
    private Date mainActivityShowDialogDate;           //主页面上次显示开启消息提示弹窗日期

    private boolean messageCenterShowNavigation;       //消息中心是否已经显示过开启消息Navigation

    private boolean myCollectShowNavigation;           //我的收藏是否已经显示过开启消息Navigation

    private Date paySuccessDate;                       //上次显示开启消息提示弹窗的日期

    private boolean orderDetailShowNavigation;         //订单详情是否已经显示过开启消息Navigation

    private boolean logisticsDetailShowNavigation;     //物流详情详情是否已经显示过开启消息Navigation


    /**
     * There is no no-argument constructor, so every value must be given up front; nothing checks
     * the Date arguments, so a null is stored and later returned by the getters.
     */
    public NotifyDialogShowPOJO(Date mainActivityShowDialogDate, boolean messageCenterShowNavigation, boolean myCollectShowNavigation, Date paySuccessDate, boolean orderDetailShowNavigation, boolean logisticsDetailShowNavigation) {
        this.mainActivityShowDialogDate = mainActivityShowDialogDate;
        this.messageCenterShowNavigation = messageCenterShowNavigation;
        this.myCollectShowNavigation = myCollectShowNavigation;
        this.paySuccessDate = paySuccessDate;
        this.orderDetailShowNavigation = orderDetailShowNavigation;
        this.logisticsDetailShowNavigation = logisticsDetailShowNavigation;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference alters this record as well.
     */
    public Date getMainActivityShowDialogDate() {
        return mainActivityShowDialogDate;
    }

    /**
     * Stores the caller's Date object as is; later changes the caller makes to that object show up
     * here.
     */
    public void setMainActivityShowDialogDate(Date mainActivityShowDialogDate) {
        this.mainActivityShowDialogDate = mainActivityShowDialogDate;
    }

    public boolean isMessageCenterShowNavigation() {
        return messageCenterShowNavigation;
    }

    public void setMessageCenterShowNavigation(boolean messageCenterShowNavigation) {
        this.messageCenterShowNavigation = messageCenterShowNavigation;
    }

    public boolean isMyCollectShowNavigation() {
        return myCollectShowNavigation;
    }

    public void setMyCollectShowNavigation(boolean myCollectShowNavigation) {
        this.myCollectShowNavigation = myCollectShowNavigation;
    }

    /**
     * Same rule as the other Date: the stored object is returned, not a copy.
     */
    public Date getPaySuccessDate() {
        return paySuccessDate;
    }

    public void setPaySuccessDate(Date paySuccessDate) {
        this.paySuccessDate = paySuccessDate;
    }

    public boolean isOrderDetailShowNavigation() {
        return orderDetailShowNavigation;
    }

    public void setOrderDetailShowNavigation(boolean orderDetailShowNavigation) {
        this.orderDetailShowNavigation = orderDetailShowNavigation;
    }

    public boolean isLogisticsDetailShowNavigation() {
        return logisticsDetailShowNavigation;
    }

    public void setLogisticsDetailShowNavigation(boolean logisticsDetailShowNavigation) {
        this.logisticsDetailShowNavigation = logisticsDetailShowNavigation;
    }
}
