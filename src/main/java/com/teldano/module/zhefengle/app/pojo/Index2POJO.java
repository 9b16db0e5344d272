/*
 * Holds the data for one home-page response as a plain bean. It carries poster, new-user,
 * time-limited, activity and recommendation lists, three display ratios, a today/tomorrow switch
 * with a tip text, and three luxury lists. It has no logic beyond getters and setters. Each getter
 * returns the stored reference and each setter replaces it, so callers share the same list
 * objects. Only luxuryTypes starts non-null; every other list is null until set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页，包括新人专享，晚知道，红人推荐
 */
public class Index2POJO {
    /**
     * Null until setPosterList is called. posterRatio is stored beside it, but nothing here ties
     * the two together.
     */
    private List<IndexPosterPOJO> posterList;
    private List<IndexNewPeople2POJO> newPeopleList;
    /**
     * Both the today and tomorrow lists can be filled at once. showTomorrow only records which one
     * the reader should use; nothing here picks between them.
     */
    private List<IndexTimeLimitPOJO> todayTimeLimitList; // 今日限量
    private List<IndexTimeLimitPOJO> tomorrowTimeLimitList; // 明日限量
    private List<AuthorRecActivityListPOJO> activities;
    /**
     * The three ratios default to 0.0 when never set, and no range is checked, so a reader using
     * one as a divisor must handle zero.
     */
    private double posterRatio;
    private double newPeopleRatio;
    private double authorRecRatio;
    /**
     * Defaults to false, so a value that was never set means today.
     */
    private boolean showTomorrow; // 是否显示明日，true为显示明日，false为显示今日
    private String timeLimitTip;
    private List<IndexAuthorRecComplexPOJO> indexAuthorRecs;

    /**
     * Starts as an empty ArrayList, so getLuxuryTypes returns a list that can be appended to
     * directly. setLuxuryTypes can still replace it with null.
     */
    private List<Integer> luxuryTypes = new ArrayList<Integer>();
    /**
     * Nothing keeps luxuryTypes, luxuryLists and luxuryNames the same length, so any pairing by
     * index is left to the code that fills them. luxuryLists and luxuryNames stay null until set.
     */
    private List<List<IndexAuthorRecSimplePOJO>> luxuryLists; // 奢侈品直拍列表
    private List<String> luxuryNames; // 奢侈品名称列表

    public String getTimeLimitTip() {
        return timeLimitTip;
    }

    public void setTimeLimitTip(String timeLimitTip) {
        this.timeLimitTip = timeLimitTip;
    }

    public List<IndexPosterPOJO> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<IndexPosterPOJO> posterList) {
        this.posterList = posterList;
    }

    public List<IndexNewPeople2POJO> getNewPeopleList() {
        return newPeopleList;
    }

    public void setNewPeopleList(List<IndexNewPeople2POJO> newPeopleList) {
        this.newPeopleList = newPeopleList;
    }

    public List<IndexTimeLimitPOJO> getTodayTimeLimitList() {
        return todayTimeLimitList;
    }

    public void setTodayTimeLimitList(List<IndexTimeLimitPOJO> todayTimeLimitList) {
        this.todayTimeLimitList = todayTimeLimitList;
    }

    public List<IndexTimeLimitPOJO> getTomorrowTimeLimitList() {
        return tomorrowTimeLimitList;
    }

    public void setTomorrowTimeLimitList(List<IndexTimeLimitPOJO> tomorrowTimeLimitList) {
        this.tomorrowTimeLimitList = tomorrowTimeLimitList;
    }

    public List<AuthorRecActivityListPOJO> getActivities() {
        return activities;
    }

    public void setActivities(List<AuthorRecActivityListPOJO> activities) {
        this.activities = activities;
    }

    public List<IndexAuthorRecComplexPOJO> getIndexAuthorRecs() {
        return indexAuthorRecs;
    }

    public void setIndexAuthorRecs(List<IndexAuthorRecComplexPOJO> indexAuthorRecs) {
        this.indexAuthorRecs = indexAuthorRecs;
    }

    public List<Integer> getLuxuryTypes() {
        return luxuryTypes;
    }

    public void setLuxuryTypes(List<Integer> luxuryTypes) {
        this.luxuryTypes = luxuryTypes;
    }

    public boolean isShowTomorrow() {
        return showTomorrow;
    }

    public void setShowTomorrow(boolean showTomorrow) {
        this.showTomorrow = showTomorrow;
    }

    public double getPosterRatio() {
        return posterRatio;
    }

    public void setPosterRatio(double posterRatio) {
        this.posterRatio = posterRatio;
    }

    public double getNewPeopleRatio() {
        return newPeopleRatio;
    }

    public void setNewPeopleRatio(double newPeopleRatio) {
        this.newPeopleRatio = newPeopleRatio;
    }

    public double getAuthorRecRatio() {
        return authorRecRatio;
    }

    public void setAuthorRecRatio(double authorRecRatio) {
        this.authorRecRatio = authorRecRatio;
    }

    public List<List<IndexAuthorRecSimplePOJO>> getLuxuryLists() {
        return luxuryLists;
    }

    public void setLuxuryLists(List<List<IndexAuthorRecSimplePOJO>> luxuryLists) {
        this.luxuryLists = luxuryLists;
    }

    public List<String> getLuxuryNames() {
        return luxuryNames;
    }

    public void setLuxuryNames(List<String> luxuryNames) {
        this.luxuryNames = luxuryNames;
    }


}
