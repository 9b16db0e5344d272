/*
 * Serializable bean for a card the user has already bound: card number, bank code and name, and
 * the phone number the bank holds. All fields are strings with plain accessors and no checks or
 * formatting.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

/**
 * A bank card already bound by the user; cellPhone is the phone the bank holds.
 */
public class LLBindingCardInfo implements Serializable {

    private String cardNo;
    private String bankCode;
    private String bankName;
    private String cellPhone;

    public LLBindingCardInfo() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
