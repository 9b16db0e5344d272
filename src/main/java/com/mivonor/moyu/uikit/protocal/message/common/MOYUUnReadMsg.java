/*
 * Serializable snapshot of one session's unread count, plus the payload and creation time of its
 * last message. The fields are plain and unchecked, so anything never set stays 0 or null.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;

/**
 * 未读消息数和最后一条消息
 */
public class MOYUUnReadMsg implements Serializable {
    private int unReadMessageCount;
    /**
     * The payload is kept as a raw String; nothing here parses it.
     */
    private String lastSessionMessagePayload;
    /**
     * Plain long with no range check; a value that was never set reads 0.
     */
    private long lastSessionMessageCreateTime;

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
}
