/*
 * Carries the fields of an installment application request as strings: the chosen period,
 * credential name, type and number, a four-element id, the card number and the phone. They sit on
 * top of the trader number, order number and token inherited from LLBaseParam.
 */
package com.jalrevio.installmentpay.beans;

public class LLApplyParam extends LLBaseParam {
    private String period;
    /**
     * credentialName, credentialType and credentialNumber use the same names as the matching
     * fields returned in LLInitInfo.
     */
    private String credentialName;
    /**
     * Same name as the id held by LLFourElementInfo.
     */
    private String fourElementId;
    private String credentialType;
    private String cardNumber;
    private String credentialNumber;
    private String cellPhone;

    public LLApplyParam() {
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getFourElementId() {
        return fourElementId;
    }

    public void setFourElementId(String fourElementId) {
        this.fourElementId = fourElementId;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public void setCredentialNumber(String credentialNumber) {
        this.credentialNumber = credentialNumber;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
