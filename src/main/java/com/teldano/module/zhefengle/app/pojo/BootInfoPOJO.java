/*
 * Wraps the list of boot-screen entries; the setter stores the caller's list itself, and the
 * getter returns it, or null if never set.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class BootInfoPOJO implements Serializable{

    /** 开屏信息 */
    private List<ScreenPOJO> bootScreen;

    public List<ScreenPOJO> getBootScreen() {
        return bootScreen;
    }

    public void setBootScreen(List<ScreenPOJO> bootScreen) {
        this.bootScreen = bootScreen;
    }

}
