/*
 * Mutable holder for an int status and a toast text parsed from a server reply.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

public class MOYUResAssignStatus {
    private int status;
    private String toastMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    /**
     * Log output labels status as isReceived and toastMsg as toastMessage, so search logs by those
     * names.
     */
    @Override
    public String toString() {
        return "MOYUResAssignStatus{" +
                "isReceived=" + status +
                ", toastMessage='" + toastMsg + '\'' +
                '}';
    }
}
