/*
 * Request for checking the SMS code: the common LLBaseParam fields plus the verifyCode the user
 * typed.
 */
package com.jalrevio.installmentpay.beans;

/**
 * Request of the SMS code check.
 */
public class LLApproveParam extends LLBaseParam {

    private String verifyCode;

    public LLApproveParam() {
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
