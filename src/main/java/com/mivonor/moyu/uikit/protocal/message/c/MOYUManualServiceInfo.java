/*
 * Plain holder for an app key, a session ID and a payload string. The constructor sets all three
 * together, and each can be replaced through its setter. No value is checked, so null strings and
 * any long are kept as given.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUManualServiceInfo {
    private String appKey;   // 应用Key
    private long sessionID;    // 会话sessionID
    private String payload; // 业务数据

    public MOYUManualServiceInfo(String appKey, long sessionID, String payload) {
        this.appKey = appKey;
        this.sessionID = sessionID;
        this.payload = payload;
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

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
