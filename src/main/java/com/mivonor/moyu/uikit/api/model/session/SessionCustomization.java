/*
 * Holds serializable chat-screen settings: a background given by URI or colour, and the buttons
 * for the input panel's more area. isAllowSendMessage is a hook for subclasses.
 */
package com.mivonor.moyu.uikit.api.model.session;

import com.mivonor.moyu.uikit.business.session.actions.BaseAction;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天界面定制：背景、输入面板的更多按钮
 */
public class SessionCustomization implements Serializable {

    // 聊天背景，优先使用uri，其次color。uri 为 "file:///android_asset/xx/bk.jpg"、"file:///sdcard/xx/bk.png"
    public String backgroundUri;
    public int backgroundColor;

    // 输入面板的更多按钮
    private List<BaseAction> actions;

    public List<BaseAction> getActions() {
        return actions;
    }

    public void setActions(List<BaseAction> actions) {
        this.actions = actions;
    }

    /**
     * 是否允许发送该消息
     */
    public boolean isAllowSendMessage(MOYUMessage message) {
        // Returns true for every message; a subclass overrides it to stop a message from being
        // sent.
        return true;
    }
}
