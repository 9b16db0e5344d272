/*
 * Describes one installment option: period count, rate, default flag, remark, discount type and
 * amount, fee, installment price and repayment plan list. It implements Serializable itself
 * instead of extending LLBaseInfo, and keeps every figure as a string.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LLInstallmentPayInfo implements Serializable {

    private String periods;
    private String rate;
    /**
     * isDefault is a string flag, so picking the default option means comparing text.
     */
    private String isDefault;
    private String remark;
    private String discountType;
    private String discountAmt;
    private String installmentFee;
    private String installmentPrice;
    /**
     * Java serialization of this object also writes each LLRepayPlanInfo in the list, so those
     * elements must be serializable too, or writeObject throws NotSerializableException.
     */
    private ArrayList<LLRepayPlanInfo> repayPlanList;

    public LLInstallmentPayInfo() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstallmentPrice() {
        return installmentPrice;
    }

    public void setInstallmentPrice(String installmentPrice) {
        this.installmentPrice = installmentPrice;
    }

    public String getInstallmentFee() {
        return installmentFee;
    }

    public void setInstallmentFee(String installmentFee) {
        this.installmentFee = installmentFee;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public ArrayList<LLRepayPlanInfo> getRepayPlanList() {
        return repayPlanList;
    }

    public void setRepayPlanList(ArrayList<LLRepayPlanInfo> repayPlanList) {
        this.repayPlanList = repayPlanList;
    }
}
