/*
 * Serializable bean for one user's profile data: a summary, an id, a sex code, a name, an avatar,
 * a label list, and three relation flags for blocked, own data and followed. The setters are
 * grouped ahead of the getters. Each one just stores or returns one field, with no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 添加数据库的信息
 */
public class AddDataBasePOJO implements Serializable {

    private String userSummary;
    /**
     * The boolean fields here keep the is prefix, so their accessors are named setIsX and isIsX.
     * JavaBeans introspection therefore derives property names such as isBlacked, isMyData and
     * isFollowed, not blacked, myData and followed.
     */
    private boolean isBlacked;
    private boolean isMyData;
    private int userId;
    private int userSex;
    private String userName;
    private boolean isFollowed;
    private String userAvatar;
    /**
     * With a wildcard element type, elements read through this type come back as Object, and only
     * null can be added through it.
     */
    private List<?> userLabelList;

    public void setUserSummary(String userSummary) {
        this.userSummary = userSummary;
    }

    public void setIsBlacked(boolean isBlacked) {
        this.isBlacked = isBlacked;
    }

    public void setIsMyData(boolean isMyData) {
        this.isMyData = isMyData;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserLabelList(List<?> userLabelList) {
        this.userLabelList = userLabelList;
    }

    public String getUserSummary() {
        return userSummary;
    }

    public boolean isIsBlacked() {
        return isBlacked;
    }

    public boolean isIsMyData() {
        return isMyData;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIsFollowed() {
        return isFollowed;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public List<?> getUserLabelList() {
        return userLabelList;
    }
}
