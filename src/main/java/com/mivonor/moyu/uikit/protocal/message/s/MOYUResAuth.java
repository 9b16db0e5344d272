/*
 * Mutable holder for an auth reply: a session id, an unread count, the last session message's
 * payload, create time and id, and two int flags. Fields stay at 0 or null until a setter or a
 * deserializer fills them, and no setter checks or converts its value.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

public class MOYUResAuth {
    private long sessionID;
    private int unReadMessageCount;
    private String lastSessionMessagePayload;
    private long lastSessionMessageCreateTime;
    private long lastSessionMessageID;
    /**
     * Both flags are kept as raw ints; the class gives no meaning to particular values.
     */
    private int isCustomer;
    private int isLimitTransfer;

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getLastSessionMessagePayload() {
        return lastSessionMessagePayload;
    }

    public void setLastSessionMessagePayload(String lastSessionMessagePayload) {
        this.lastSessionMessagePayload = lastSessionMessagePayload;
    }

    public long getLastSessionMessageCreateTime() {
        return lastSessionMessageCreateTime;
    }

    public void setLastSessionMessageCreateTime(long lastSessionMessageCreateTime) {
        this.lastSessionMessageCreateTime = lastSessionMessageCreateTime;
    }

    public long getLastSessionMessageID() {
        return lastSessionMessageID;
    }

    public void setLastSessionMessageID(long lastSessionMessageID) {
        this.lastSessionMessageID = lastSessionMessageID;
    }

    public int getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    /**
     * Returns the stored int unchanged despite the is- prefix. This accessor pair is named
     * isLimitTransfer/setLimitTransfer rather than the getX/setX form used for every other field,
     * which matters to any tool that pairs accessors by name.
     */
    public int isLimitTransfer() {
        return isLimitTransfer;
    }

    public void setLimitTransfer(int limitTransfer) {
        isLimitTransfer = limitTransfer;
    }
}
