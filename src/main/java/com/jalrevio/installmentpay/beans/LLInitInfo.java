/*
 * Response bean for the start of an installment payment. It carries the session token, merchant
 * number and name, order number and amount, the holder's credential details, two card lists, the
 * rate options, flags, polling times and an agreement address. Every scalar is a string, so flags
 * and times must be parsed by whoever reads them.
 */
package com.jalrevio.installmentpay.beans;

import java.util.ArrayList;

public class LLInitInfo extends LLBaseInfo {

    /**
     * Shares its name with the token field of LLBaseParam.
     */
    private String token;
    /**
     * bankList holds LLBankCardInfo while bindingInfoList holds LLBindingCardInfo, so the two card
     * lists have different element types and cannot be swapped.
     */
    private ArrayList<LLBankCardInfo> bankList;
    private String oidTraderNo;
    private String oidTraderName;
    private String orderAmt;
    private String credentialName;
    private String credentialType;
    private String credentialNumber;
    private ArrayList<LLBindingCardInfo> bindingInfoList;
    /**
     * rateList holds LLInstallmentPayInfo entries, each with its own periods, rate and isDefault
     * string.
     */
    private ArrayList<LLInstallmentPayInfo> rateList;
    private String orderNo;
    /**
     * isVerify and isHasActivity are text flags and must be compared as strings.
     */
    private String isVerify;
    private String isHasActivity;
    /**
     * queryBeginTime and queryIntervalTime are stored as text, so a numeric use needs parsing, and
     * Integer.valueOf throws NumberFormatException on empty or non-numeric text.
     */
    private String queryBeginTime;
    private String queryIntervalTime;
    /**
     * installmentAgreementUrl is a plain string with no format check.
     */
    private String installmentAgreementUrl;

    public LLInitInfo() {
    }

    public ArrayList<LLBankCardInfo> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<LLBankCardInfo> bankList) {
        this.bankList = bankList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public String getCredentialNumber() {
        return credentialNumber;
    }

    public void setCredentialNumber(String credentialNumber) {
        this.credentialNumber = credentialNumber;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getOidTraderNo() {
        return oidTraderNo;
    }

    public void setOidTraderNo(String oidTraderNo) {
        this.oidTraderNo = oidTraderNo;
    }

    public String getOidTraderName() {
        return oidTraderName;
    }

    public void setOidTraderName(String oidTraderName) {
        this.oidTraderName = oidTraderName;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIsHasActivity() {
        return isHasActivity;
    }

    public void setIsHasActivity(String isHasActivity) {
        this.isHasActivity = isHasActivity;
    }

    public ArrayList<LLInstallmentPayInfo> getRateList() {
        return rateList;
    }

    public void setRateList(ArrayList<LLInstallmentPayInfo> rateList) {
        this.rateList = rateList;
    }

    public ArrayList<LLBindingCardInfo> getBindingInfoList() {
        return bindingInfoList;
    }

    public void setBindingInfoList(ArrayList<LLBindingCardInfo> bindingInfoList) {
        this.bindingInfoList = bindingInfoList;
    }

    public String getQueryBeginTime() {
        return queryBeginTime;
    }

    public void setQueryBeginTime(String queryBeginTime) {
        this.queryBeginTime = queryBeginTime;
    }

    public String getQueryIntervalTime() {
        return queryIntervalTime;
    }

    public void setQueryIntervalTime(String queryIntervalTime) {
        this.queryIntervalTime = queryIntervalTime;
    }

    public String getInstallmentAgreementUrl() {
        return installmentAgreementUrl;
    }

    public void setInstallmentAgreementUrl(String installmentAgreementUrl) {
        this.installmentAgreementUrl = installmentAgreementUrl;
    }
}
