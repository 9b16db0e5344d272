/*
 * Part shared by every server answer. isSuccess compares retCode with "0000", and retMsg carries
 * the server's text.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

/**
 * Common part of every server answer: retCode "0000" means success, retMsg says why otherwise.
 */
public class LLBaseInfo implements Serializable {

    public static final String SUCCESS = "0000";

    private String retCode;
    private String retMsg;

    public LLBaseInfo() {
    }

    public boolean isSuccess() {
        // Calling equals on the constant keeps a null retCode from throwing, and null counts as
        // failure.
        return SUCCESS.equals(retCode);
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
