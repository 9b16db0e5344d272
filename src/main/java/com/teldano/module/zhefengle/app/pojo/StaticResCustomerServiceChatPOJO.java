/*
 * Holds chat screen display settings: names and icon URLs for the dispatcher, robot and push
 * sender, a boolean robot switch and a menu list, all set and read through plain accessors with no
 * validation.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class StaticResCustomerServiceChatPOJO implements Serializable {

    /**
     * Kept as a plain string; the URL format is not checked here.
     */
    private String dispatcherIconUrl;
    private String dispatcherName;
    /**
     * Defaults to false until setEnableNativeRobot is called.
     */
    private boolean enableNativeRobot;
    // 聊天界面推送的消息发送人的昵称
    private String pushName;
    // 聊天界面机器人的头像
    private String robotIconUrl;
    // 聊天界面机器人的昵称
    private String robotName;
    // 菜单栏
    private List<CustomerServiceChatMenuPOJO> menu;

    public String getDispatcherIconUrl() {
        return dispatcherIconUrl;
    }

    public void setDispatcherIconUrl(String dispatcherIconUrl) {
        this.dispatcherIconUrl = dispatcherIconUrl;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public void setDispatcherName(String dispatcherName) {
        this.dispatcherName = dispatcherName;
    }

    public boolean isEnableNativeRobot() {
        return enableNativeRobot;
    }

    public void setEnableNativeRobot(boolean enableNativeRobot) {
        this.enableNativeRobot = enableNativeRobot;
    }

    public String getPushName() {
        return pushName;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public String getRobotIconUrl() {
        return robotIconUrl;
    }

    public void setRobotIconUrl(String robotIconUrl) {
        this.robotIconUrl = robotIconUrl;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; null
     * until setMenu runs.
     */
    public List<CustomerServiceChatMenuPOJO> getMenu() {
        return menu;
    }

    public void setMenu(List<CustomerServiceChatMenuPOJO> menu) {
        this.menu = menu;
    }

}
