/*
 * Response bean adding one field, isCreditAvail, to LLBaseInfo; the flag is kept as a string, not
 * a boolean.
 */
package com.jalrevio.installmentpay.beans;

public class LLApproveInfo extends LLBaseInfo {

    private String isCreditAvail;

    public LLApproveInfo() {
    }

    public String getIsCreditAvail() {
        return isCreditAvail;
    }

    public void setIsCreditAvail(String isCreditAvail) {
        this.isCreditAvail = isCreditAvail;
    }
}
