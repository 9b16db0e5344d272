/*
 * Holds a user's income figures, three amounts as doubles plus a text describing how they are
 * worked out. toString prints all four fields on one line.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UserIncomePOJO implements Serializable {
    /**
     * The amounts are doubles and carry binary rounding, so 0.1 + 0.2 gives 0.30000000000000004,
     * and display code has to round them to the decimals it needs.
     */
    private double preIncome;// 预估金额
    private double remainingSum;// 账户余额
    private double withdrawingDeposit;// 待解冻金额
    private String depositRule;// 计算规则

    public double getPreIncome() {
        return preIncome;
    }

    public void setPreIncome(double preIncome) {
        this.preIncome = preIncome;
    }

    public double getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(double remainingSum) {
        this.remainingSum = remainingSum;
    }

    public double getWithdrawingDeposit() {
        return withdrawingDeposit;
    }

    public void setWithdrawingDeposit(double withdrawingDeposit) {
        this.withdrawingDeposit = withdrawingDeposit;
    }

    public String getDepositRule() {
        return depositRule;
    }

    public void setDepositRule(String depositRule) {
        this.depositRule = depositRule;
    }

    @Override
    public String toString() {
        return "UserIncomePOJO{" +
                "preIncome=" + preIncome +
                ", remainingSum=" + remainingSum +
                ", withdrawingDeposit=" + withdrawingDeposit +
                ", depositRule='" + depositRule + '\'' +
                '}';
    }
}
