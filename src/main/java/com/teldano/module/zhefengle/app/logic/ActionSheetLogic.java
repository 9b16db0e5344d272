/*
 * Chat-page entry points to two sheets from GLActionSheetLogic. The show overload with items opens
 * the more-actions sheet, and the overload with only a listener opens the block confirmation; both
 * pass straight through.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.teldano.module.zhefengle.app.view.ActionSheet;

/**
 * 聊天页的 ActionSheet：更多操作（拉黑 / 举报）和拉黑确认
 */
public class ActionSheetLogic extends GLActionSheetLogic {

    public ActionSheetLogic(Activity activity, FragmentManager fragmentManager) {
        super(activity, fragmentManager);
    }

    /**
     * 更多操作
     */
    public void show(String[] items, ActionSheet.ActionSheetListener listener) {
        setChatMoreActionSheet(items, listener);
    }

    /**
     * 拉黑确认
     */
    public void show(ActionSheet.ActionSheetListener listener) {
        setBlackActionSheet(listener);
    }
}
