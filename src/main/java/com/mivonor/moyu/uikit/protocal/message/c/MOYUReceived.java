/*
 * Holds an app key, a session ID and a message ID as one value object. The constructor sets all
 * three, and each has a plain getter and setter with no validation, so zero IDs or a null key pass
 * through unchanged.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUReceived {
    // Client收到消息的确认回执
    private String appKey;    // 应用Key
    private long sessionID;    // 会话sessionID
    private long messageID;    // 收到的消息messageID

    public MOYUReceived(String appKey, long sessionID, long messageID) {
        this.appKey = appKey;
        this.sessionID = sessionID;
        this.messageID = messageID;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public long getMessageID() {
        return messageID;
    }

    public void setMessageID(long messageID) {
        this.messageID = messageID;
    }
}
