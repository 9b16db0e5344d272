/*
 * Serializable bean for one supported bank, holding a code and a display name. It has only plain
 * getters and setters.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

/**
 * A bank the user may bind a card of.
 */
public class LLBankCardInfo implements Serializable {

    private String bankCode;
    private String bankName;

    public LLBankCardInfo() {
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
