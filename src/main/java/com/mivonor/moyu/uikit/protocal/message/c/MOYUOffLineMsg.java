/*
 * Plain holder for a paged message request: a session ID, a page size, a last message ID and a
 * roll type. The constructor sets all four, each with a matching getter and setter.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUOffLineMsg {
    private long sessionID;    // 会话sessionID
    private int pageSize;    // 请求消息条数
    /**
     * Neither value is checked or given a default here; any long or int passed in, including zero
     * or negatives, is stored as is.
     */
    private long lastMessageID;
    private int rollType;

    public MOYUOffLineMsg(long sessionID, int pageSize, long lastMessageID, int rollType) {
        this.sessionID = sessionID;
        this.pageSize = pageSize;
        this.lastMessageID = lastMessageID;
        this.rollType = rollType;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getLastMessageID() {
        return lastMessageID;
    }

    public void setLastMessageID(long lastMessageID) {
        this.lastMessageID = lastMessageID;
    }

    public int getRollType() {
        return rollType;
    }

    public void setRollType(int rollType) {
        this.rollType = rollType;
    }
}
