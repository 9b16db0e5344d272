/*
 * Serializable holder for an evaluation prompt: a title, the scoring mode, whether an evaluation
 * was already made and the last evaluation message ID. It can also carry a label, star
 * configurations and a customer ID. It only stores values. The two constructors differ in how many
 * of these fields they fill, and the setters can change any of them later.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the starConfigs list and its elements, so they
 * must be serializable, or writing throws NotSerializableException.
 */
public class MOYUEvaluatePayload implements Serializable {

    /**
     * 标题
     */
    private String title;

    /**
     * 记分方式(0=百分比 1=五颗星)
     */
    private int satisfactionCount;

    /**
     * 是否已经评价
     */
    private int isEvaluated;

    /**
     * 最后一条评价消息ID
     */
    private String lastEvaluationMessageID;

    //--------人工评分
    // 评价标签
    private String evaluationLabel;

    // 所有星级评价配置
    private List<MOYUEvaluateStarConfigPOJO> starConfigs;

    /**
     * Stays 0 when the four-argument constructor is used, so 0 can mean "not provided".
     */
    private long customerID;

    /**
     * Fills only the first four fields and leaves evaluationLabel and starConfigs null and
     * customerID 0, so readers of those getters must handle the unset case.
     */
    public MOYUEvaluatePayload(String title, int satisfactionCount, int isEvaluated, String lastEvaluationMessageID) {
        this.title = title;
        this.satisfactionCount = satisfactionCount;
        this.isEvaluated = isEvaluated;
        this.lastEvaluationMessageID = lastEvaluationMessageID;
    }

    /**
     * Keeps the caller's starConfigs list reference as given, with no copy, so later changes to
     * that list show through getStarConfigs.
     */
    public MOYUEvaluatePayload(String title, int satisfactionCount, int isEvaluated, String lastEvaluationMessageID, String evaluationLabel, List<MOYUEvaluateStarConfigPOJO> starConfigs, long customerID) {
        this.title = title;
        this.satisfactionCount = satisfactionCount;
        this.isEvaluated = isEvaluated;
        this.lastEvaluationMessageID = lastEvaluationMessageID;
        this.evaluationLabel = evaluationLabel;
        this.starConfigs = starConfigs;
        this.customerID = customerID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSatisfactionCount() {
        return satisfactionCount;
    }

    public void setSatisfactionCount(int satisfactionCount) {
        this.satisfactionCount = satisfactionCount;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public String getLastEvaluationMessageID() {
        return lastEvaluationMessageID;
    }

    public void setLastEvaluationMessageID(String lastEvaluationMessageID) {
        this.lastEvaluationMessageID = lastEvaluationMessageID;
    }

    public String getEvaluationLabel() {
        return evaluationLabel;
    }

    public void setEvaluationLabel(String evaluationLabel) {
        this.evaluationLabel = evaluationLabel;
    }

    public List<MOYUEvaluateStarConfigPOJO> getStarConfigs() {
        return starConfigs;
    }

    public void setStarConfigs(List<MOYUEvaluateStarConfigPOJO> starConfigs) {
        this.starConfigs = starConfigs;
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }
}
