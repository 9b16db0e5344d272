/*
 * Response bean pairing a count with a list of LLBindingCardInfo entries.
 */
package com.jalrevio.installmentpay.beans;

import java.util.ArrayList;

public class LLBankList extends LLBaseInfo {

    /**
     * counts is set on its own; nothing here keeps it equal to resultList's size, and resultList
     * stays null until it is set.
     */
    private int counts;
    private ArrayList<LLBindingCardInfo> resultList;

    public LLBankList() {
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public ArrayList<LLBindingCardInfo> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<LLBindingCardInfo> resultList) {
        this.resultList = resultList;
    }
}
