/*
 * Describes one user in a relation list: id, name, avatar, follow state, labels and a summary,
 * plus a numeric key, a string key and two boolean marks, isCheck and isSelected. All of these go
 * through plain accessors.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class UserRelPOJO implements Serializable {

    private long userId;
    private String userName; // 用户名
    private String userAvatar; // 用户头像
    private boolean isFollowed; // 是否已关注
    /**
     * keyId is an int and key is a string, and nothing here ties the two together.
     */
    private int keyId; // 用于做标识ID
    private String key;
    /**
     * The explicit false is the same value a boolean field gets by default.
     */
    private boolean isCheck=false;
    private boolean isSelected;
    private List<LabelPOJO> userLabelList;//用户标签列表
    private String userSummary;//简介

    public String getUserSummary() {
        return userSummary;
    }

    public void setUserSummary(String userSummary) {
        this.userSummary = userSummary;
    }

    public List<LabelPOJO> getUserLabelList() {
        return userLabelList;
    }

    public void setUserLabelList(List<LabelPOJO> userLabelList) {
        this.userLabelList = userLabelList;
    }

    /**
     * The boolean accessors pair isX getters with setIsX setters. JavaBeans naming derives the
     * property name check from the getter and isCheck from the setter, so tools that bind by those
     * rules may treat the pair as two different properties, and renaming either side changes what
     * they bind.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
