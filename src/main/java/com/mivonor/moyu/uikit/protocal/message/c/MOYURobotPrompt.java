/*
 * Pairs an app key with a session ID. Implementing Serializable lets Java serialization write both
 * fields, and setters let either be replaced after construction.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

import java.io.Serializable;

public class MOYURobotPrompt implements Serializable {
    private String appKey;    // 应用Key
    private long sessionID;    // 会话sessionID

    public MOYURobotPrompt(String appKey, long sessionID) {
        this.appKey = appKey;
        this.sessionID = sessionID;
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
}
