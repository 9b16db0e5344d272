/*
 * Serializable bean for one period of the plan offered for an instalment option: the period and
 * its total, capital and interest amounts.
 */
package com.jalrevio.installmentpay.beans;

import java.io.Serializable;

/**
 * One period of the plan offered for an installment option.
 */
public class LLRepayPlanInfo implements Serializable {

    private String period;
    /**
     * All amounts stay strings, so nothing here checks that total equals capital plus interest.
     */
    private String repayTotalAmt;
    private String repayCapitalAmt;
    private String repayInterestAmt;

    public LLRepayPlanInfo() {
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRepayTotalAmt() {
        return repayTotalAmt;
    }

    public void setRepayTotalAmt(String repayTotalAmt) {
        this.repayTotalAmt = repayTotalAmt;
    }

    public String getRepayCapitalAmt() {
        return repayCapitalAmt;
    }

    public void setRepayCapitalAmt(String repayCapitalAmt) {
        this.repayCapitalAmt = repayCapitalAmt;
    }

    public String getRepayInterestAmt() {
        return repayInterestAmt;
    }

    public void setRepayInterestAmt(String repayInterestAmt) {
        this.repayInterestAmt = repayInterestAmt;
    }
}
