/*
 * Holds the values for ending one session. The constructor requires the session ID, and setters
 * add an evaluation flag, a quiet-end flag and a shop ID.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

public class MOYUEndSession {
    private long sessionID;
    private int isSendEvaluation;
    private boolean quietlyEnd;
    private String shopID;

    /**
     * Fields left unset keep Java defaults: isSendEvaluation 0, quietlyEnd false and shopID null.
     */
    public MOYUEndSession(long sessionID) {
        this.sessionID = sessionID;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public int getIsSendEvaluation() {
        return isSendEvaluation;
    }

    public void setIsSendEvaluation(int isSendEvaluation) {
        this.isSendEvaluation = isSendEvaluation;
    }

    public boolean isQuietlyEnd() {
        return quietlyEnd;
    }

    public void setQuietlyEnd(boolean quietlyEnd) {
        this.quietlyEnd = quietlyEnd;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }
}
