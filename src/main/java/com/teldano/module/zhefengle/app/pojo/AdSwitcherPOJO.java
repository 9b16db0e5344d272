/*
 * Serializable switch set for ads: a full-screen ad flag, a wait in seconds, and separate banner
 * flags for the home page and for information pages. Each field has one getter and one setter, and
 * toString prints all four.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AdSwitcherPOJO implements Serializable {
    private boolean open;// 是否开启全屏广告活动
    /**
     * This is a plain int with no lower bound enforced, and it is 0 until set.
     */
    private int wait;// 广告页面停留等待时间(以秒为单位)
    private boolean index_banner;// 首页是否开启banner广告
    private boolean information_banner;// 资讯是否开启banner广告

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public boolean isIndex_banner() {
        return index_banner;
    }

    public void setIndex_banner(boolean index_banner) {
        this.index_banner = index_banner;
    }

    public boolean isInformation_banner() {
        return information_banner;
    }

    public void setInformation_banner(boolean information_banner) {
        this.information_banner = information_banner;
    }

    @Override
    public String toString() {
        // Joins the fields in declaration order, giving for example AdSwitcherPOJO{open=true,
        // wait=3, index_banner=false, information_banner=true}.
        return "AdSwitcherPOJO{" +
                "open=" + open +
                ", wait=" + wait +
                ", index_banner=" + index_banner +
                ", information_banner=" + information_banner +
                '}';
    }
}
