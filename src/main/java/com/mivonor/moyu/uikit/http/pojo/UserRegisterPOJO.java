/*
 * Holds the result of registering a user: the assigned user ID and two int codes for blacklist
 * status and access type.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 用户注册实体类
 *
 */
public class UserRegisterPOJO implements Serializable{


    private long userID;
    /**
     * An int code, not a boolean; a missing value reads as 0.
     */
    private int isBlackList;//是否黑名单
    private int accessType;//用户访问类型

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }
}
