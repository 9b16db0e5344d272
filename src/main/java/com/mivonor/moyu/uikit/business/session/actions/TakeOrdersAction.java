/*
 * Order button: by default it opens the kit's order dialog with the button title. A subclass that
 * returns true from isCustomize handles the tap itself in onCustomViewClick.
 */
package com.mivonor.moyu.uikit.business.session.actions;

import android.text.TextUtils;

import com.mivonor.moyu.uikit.business.session.view.dialog.MOYUDefaultOrderDialog;

/**
 * 发送订单：默认弹出组件的订单选择框，接入方可自定义(isCustomize)
 */
public class TakeOrdersAction extends BaseAction {

    @Override
    public String getTitle() {
        String title = initTitle();
        // A null or empty initTitle falls back to the default label.
        return TextUtils.isEmpty(title) ? "订单" : title;
    }

    @Override
    public void onClick() {
        if (isCustomize()) {
            onCustomViewClick();
        } else {
            new MOYUDefaultOrderDialog(getContainer(), getTitle()).show();
        }
    }

    // 自定义点击，isCustomize 为 true 时调用
    protected void onCustomViewClick() {
    }

    // 标题，为空时显示"订单"
    protected String initTitle() {
        return "订单";
    }

    // 是否使用接入方的订单选择
    protected boolean isCustomize() {
        return false;
    }
}
