/*
 * Base for a button in the input panel's more area. It holds the container and a position set from
 * outside. Subclasses launch activities with makeRequestCode and use ownRequestCode to recognise
 * results, so each button handles only its own replies.
 */
package com.mivonor.moyu.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.mivonor.moyu.uikit.business.session.module.Container;

import java.io.Serializable;

/**
 * 输入面板"更多"中的一个按钮
 */
public abstract class BaseAction implements Serializable {

    // 所在会话窗口，不随定制序列化
    private transient Container container;

    // 在面板中的位置，startActivityForResult 的 requestCode 由它生成
    private int index;

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container == null ? null : container.activity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * requestCode：高位为按钮位置，低 8 位为按钮自己的请求码
     */
    protected int makeRequestCode(int requestCode) {
        // Example: index 1 with code 2 gives (2 << 8) + 2 = 514, and ownRequestCode(514) shifts
        // back to 2, which equals index + 1.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public boolean ownRequestCode(int requestCode) {
        return (requestCode >> 8) == index + 1;
    }

    // 按钮标题
    public abstract String getTitle();

    // 点击
    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
