/*
 * Response bean describing the confirmed installment: settle date, loan, discount and order
 * amounts, serial number, activity flag and name, risk and finance channel names, merchant name
 * and the repayment plan. Every value except the plan list is a string, so amounts and the date
 * reach callers unparsed.
 */
package com.jalrevio.installmentpay.beans;

import java.util.List;

public class LLConfirmInfo extends LLBaseInfo {

    private String settleDate;
    private String loanAmt;
    private String bizSerialno;
    /**
     * isHasActivity is a text flag that sits beside activityName; nothing here ties the two
     * together.
     */
    private String isHasActivity;
    private String activityName;
    private String riskChnlName;
    private String finChnlName;
    private String discountAmt;
    private String oidTraderName;
    private String orderAmt;
    /**
     * Holds LLRepayPlan elements, a different element type from the LLRepayPlanInfo list in
     * LLInstallmentPayInfo, and it is typed as List rather than ArrayList.
     */
    private List<LLRepayPlan> repayPlanList;

    public LLConfirmInfo() {
    }

    /**
     * Getters and setters only read and assign the field, with no checks; the list getter returns
     * the stored reference itself.
     */
    public String getOidTraderName() {
        return oidTraderName;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOidTraderName(String oidTraderName) {
        this.oidTraderName = oidTraderName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getIsHasActivity() {
        return isHasActivity;
    }

    public void setIsHasActivity(String isHasActivity) {
        this.isHasActivity = isHasActivity;
    }

    public String getFinChnlName() {
        return finChnlName;
    }

    public void setFinChnlName(String finChnlName) {
        this.finChnlName = finChnlName;
    }

    public String getRiskChnlName() {
        return riskChnlName;
    }

    public void setRiskChnlName(String riskChnlName) {
        this.riskChnlName = riskChnlName;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public List<LLRepayPlan> getRepayPlanList() {
        return repayPlanList;
    }

    public void setRepayPlanList(List<LLRepayPlan> repayPlanList) {
        this.repayPlanList = repayPlanList;
    }

    public String getBizSerialno() {
        return bizSerialno;
    }

    public void setBizSerialno(String bizSerialno) {
        this.bizSerialno = bizSerialno;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }
}
