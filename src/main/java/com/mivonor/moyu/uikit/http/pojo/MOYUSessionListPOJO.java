/*
 * Gson-filled item of the shop session list. It holds the shop id, name and icon, an unread count
 * and a nested last-message bean. The last-message bean carries dataType, bizType, a raw payload
 * string and a timestamp, and none of these is interpreted here.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 店铺会话列表项
 */
public class MOYUSessionListPOJO implements Serializable {
    private String shopId;
    private String shopName;
    private String shopIcon;
    /**
     * Defaults to 0 when the JSON omits it.
     */
    private int unReadMsgCount;
    /**
     * Null when the JSON has no last message, so callers must check before reading its fields.
     */
    private MoYuSessionLastMsg lastSessionMsg;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public MoYuSessionLastMsg getLastSessionMsg() {
        return lastSessionMsg;
    }

    public void setLastSessionMsg(MoYuSessionLastMsg lastSessionMsg) {
        this.lastSessionMsg = lastSessionMsg;
    }

    /**
     * 会话最后一条消息
     */
    public static class MoYuSessionLastMsg implements Serializable {
        private int dataType;
        private int bizType;
        /**
         * Kept as a raw string whose JSON shape depends on dataType; parsing it is left to
         * callers.
         */
        private String payload;
        private long timestamp;

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
