/*
 * Bundles the views of one countdown display with its start and end times, so a timer can reach
 * and refresh every label for one item through a single object. Each time unit (day, hour, minute
 * and second) has three TextViews: a plain one, one with a 1 suffix and one ending in Text. Every
 * field is transient, so Java serialization writes none of them, and a deserialized copy holds
 * only nulls and zeros.
 */
package com.teldano.module.zhefengle.app.model;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * @ClassName: com.teldano.module.zhefengle.app.model.GLTimerViewModel
 * @Description: view
 */
public class GLTimerViewModel implements Serializable{
    /**
     * The layout that holds the countdown views. It is stored as given and never created here.
     */
    private transient LinearLayout llActiveTime;
    private transient TextView tvActiveOnly;
    private transient TextView tvTimeStatus;
    /**
     * Day group: tvDay, tvDay1 and tvDayText. The hour, minute and second groups below follow the
     * same three-view pattern, and nothing here checks that all three views of a group are set.
     */
    private transient TextView tvDay;
    private transient TextView tvDay1;
    private transient TextView tvDayText;
    private transient TextView tvTimeHour;
    private transient TextView tvTimeHour1;
    private transient TextView tvTimeHourText;
    private transient TextView tvTimeMinute;
    private transient TextView tvTimeMinute1;
    private transient TextView tvTimeMinuteText;
    private transient TextView tvTimeSecond;
    private transient TextView tvTimeSecond1;
    private transient TextView tvTimeSecondText;

    /**
     * Starts as an autoboxed Integer 0. Because the class is Serializable and the field is
     * transient, deserialization skips this initializer and leaves tag null, so readers must
     * handle both values.
     */
    private transient Object tag = 0;

    /**
     * The long times and the string times are separate fields: setting one form never updates the
     * other, so callers that read both forms must set both.
     */
    private transient long startTime;
    /**
     * No check keeps endTime at or after startTime, and both stay 0 until set.
     */
    private transient long endTime;
    private transient String strStartTime;
    private transient String strEndTime;

    /**
     * Getters return the stored view reference itself, or null if the matching setter was never
     * called.
     */
    public LinearLayout getLlActiveTime() {
        return llActiveTime;
    }

    public void setLlActiveTime(LinearLayout llActiveTime) {
        this.llActiveTime = llActiveTime;
    }

    public TextView getTvActiveOnly() {
        return tvActiveOnly;
    }

    public void setTvActiveOnly(TextView tvActiveOnly) {
        this.tvActiveOnly = tvActiveOnly;
    }

    public TextView getTvTimeStatus() {
        return tvTimeStatus;
    }

    public void setTvTimeStatus(TextView tvTimeStatus) {
        this.tvTimeStatus = tvTimeStatus;
    }

    public TextView getTvDay() {
        return tvDay;
    }

    public void setTvDay(TextView tvDay) {
        this.tvDay = tvDay;
    }

    public TextView getTvDay1() {
        return tvDay1;
    }

    public void setTvDay1(TextView tvDay1) {
        this.tvDay1 = tvDay1;
    }

    public TextView getTvDayText() {
        return tvDayText;
    }

    public void setTvDayText(TextView tvDayText) {
        this.tvDayText = tvDayText;
    }

    public TextView getTvTimeHour() {
        return tvTimeHour;
    }

    public void setTvTimeHour(TextView tvTimeHour) {
        this.tvTimeHour = tvTimeHour;
    }

    public TextView getTvTimeHour1() {
        return tvTimeHour1;
    }

    public void setTvTimeHour1(TextView tvTimeHour1) {
        this.tvTimeHour1 = tvTimeHour1;
    }

    public TextView getTvTimeHourText() {
        return tvTimeHourText;
    }

    public void setTvTimeHourText(TextView tvTimeHourText) {
        this.tvTimeHourText = tvTimeHourText;
    }

    public TextView getTvTimeMinute() {
        return tvTimeMinute;
    }

    public void setTvTimeMinute(TextView tvTimeMinute) {
        this.tvTimeMinute = tvTimeMinute;
    }

    public TextView getTvTimeMinute1() {
        return tvTimeMinute1;
    }

    public void setTvTimeMinute1(TextView tvTimeMinute1) {
        this.tvTimeMinute1 = tvTimeMinute1;
    }

    public TextView getTvTimeMinuteText() {
        return tvTimeMinuteText;
    }

    public void setTvTimeMinuteText(TextView tvTimeMinuteText) {
        this.tvTimeMinuteText = tvTimeMinuteText;
    }

    public TextView getTvTimeSecond() {
        return tvTimeSecond;
    }

    public void setTvTimeSecond(TextView tvTimeSecond) {
        this.tvTimeSecond = tvTimeSecond;
    }

    public TextView getTvTimeSecond1() {
        return tvTimeSecond1;
    }

    public void setTvTimeSecond1(TextView tvTimeSecond1) {
        this.tvTimeSecond1 = tvTimeSecond1;
    }

    public TextView getTvTimeSecondText() {
        return tvTimeSecondText;
    }

    public void setTvTimeSecondText(TextView tvTimeSecondText) {
        this.tvTimeSecondText = tvTimeSecondText;
    }

    /**
     * Returns Object, so callers must cast; it is Integer 0 after construction and null after
     * deserialization.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Accepts any object, including null, and replaces the default 0.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }
}
