/*
 * Carries two plain ints, isRegister and a countdown time, with no range checks, so values other
 * than 0 and 1 are stored as given.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CodePOJO implements Serializable {
    private int isRegister;//是否是注册 1：注册登录 0：登录
    private int time;//读秒倒数

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
