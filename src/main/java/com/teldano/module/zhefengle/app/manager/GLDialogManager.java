/*
 * Builds and shows the app's standard AlertDialogs through one factory, createDialog, and a set of
 * shortcuts over it. Each shortcut only fixes the title, the button texts, the cancelable flag and
 * the listeners, then passes the result through show, which displays it and returns the same
 * instance for the caller to dismiss later. getCustomDialog wraps any given view in a title-less
 * Dialog without showing it. showPrivacyTipDialog is passed on to a class of the same simple name
 * in another module.
 */
package com.teldano.module.zhefengle.app.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.teldano.module.zhefengle.app.R;

/**
 * 通用对话框管理：确认框、两按钮对话框、自定义内容对话框、权限说明对话框
 * create* 只创建不显示；show* / on* 创建后立即显示并返回对话框
 */
public class GLDialogManager {
    private GLDialogManager() {
    }

    /**
     * 创建（不显示）两按钮对话框；标题或按钮文字为空时不显示该部分
     */
    public static Dialog createDialog(Context context, String title, CharSequence message, String positive, String negative,
                                      boolean cancelable, DialogInterface.OnClickListener confirmListener,
                                      DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A title that is empty or only whitespace is left out completely, so the dialog has no
        // title area.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, confirmListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            // An empty text for either button leaves that button out; a negative button without
            // its own listener falls back to DISMISS.
            builder.setNegativeButton(negative, cancelListener != null ? cancelListener : DISMISS);
        }
        Dialog dialog = builder.create();
        // The single cancelable flag controls both the back key and taps outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Shared listener that only closes the dialog; it is used for negative buttons without a
     * callback and for the default custom-title confirm.
     */
    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    /**
     * 确认框：提示文字 + 确定 / 取消
     */
    public static Dialog onAffirm(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        // The empty title means this confirm box has no title; the texts come from the confirm and
        // cancel string resources.
        return onAffirm(context, "", message, context.getString(R.string.confirm), confirmListener);
    }

    /**
     * 确认框：自定义标题、提示文字和确定按钮文字，取消按钮只关闭对话框
     */
    public static Dialog onAffirm(Context context, String title, String message, String confirmText,
                                  DialogInterface.OnClickListener confirmListener) {
        return show(createDialog(context, title, message, confirmText, context.getString(R.string.cancel), true,
                confirmListener, null));
    }

    /**
     * 确认框：提示文字、确定按钮文字，确定 / 取消各自回调
     */
    public static Dialog onAffirm(Context context, String message, String confirmText,
                                  DialogInterface.OnClickListener confirmListener,
                                  DialogInterface.OnClickListener cancelListener) {
        return show(createDialog(context, "", message, confirmText, context.getString(R.string.cancel), true,
                confirmListener, cancelListener));
    }

    public static Dialog showTwoBtnDialog(Context context, String title, String message, String positive, String negative,
                                          DialogInterface.OnClickListener confirmListener,
                                          DialogInterface.OnClickListener cancelListener) {
        // Cancelable by back key or outside tap; showNewTwoBtnDialog differs only in passing
        // false.
        return show(createDialog(context, title, message, positive, negative, true, confirmListener, cancelListener));
    }

    public static Dialog showNewTwoBtnDialog(Context context, String title, String message, String positive, String negative,
                                             DialogInterface.OnClickListener confirmListener,
                                             DialogInterface.OnClickListener cancelListener) {
        return show(createDialog(context, title, message, positive, negative, false, confirmListener, cancelListener));
    }

    /**
     * 单按钮提示框
     */
    public static Dialog showConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        // Passing "" as the negative text leaves a single confirm button.
        return show(createDialog(context, "", message, context.getString(R.string.confirm), "", true, confirmListener, null));
    }

    /**
     * 自定义标题与内容的单按钮提示框，按钮只关闭对话框
     */
    public static Dialog onCustomTitleAndMsgDialog(Context context, String title, String message) {
        return onCustomTitleAndMsgDialog(context, title, message, DISMISS);
    }

    public static Dialog onCustomTitleAndMsgDialog(Context context, String title, String message,
                                                   DialogInterface.OnClickListener confirmListener) {
        // Not cancelable, so the confirm button is the only way to close it unless the listener
        // does something else.
        return show(createDialog(context, title, message, context.getString(R.string.confirm), "", false, confirmListener, null));
    }

    /**
     * 我的团购为空：去逛逛 / 返回
     */
    public static Dialog onMyGroupBuyEmptyDialog(Context context, DialogInterface.OnClickListener goListener,
                                                 DialogInterface.OnClickListener backListener) {
        // Not cancelable, so the user must choose one of the two buttons.
        return show(createDialog(context, "", "还没有参加团购", "去逛逛",
                context.getString(R.string.back), false, goListener, backListener));
    }

    /**
     * 以传入的 view 为内容的对话框（不显示）
     */
    public static Dialog getCustomDialog(Context context, View view, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // The window feature must be requested before setContentView, or Android throws at
        // runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * 权限说明对话框，与客服模块的实现相同
     */
    public static Dialog showPrivacyTipDialog(Context context, String permission, String message) {
        // The fully qualified name is needed because the delegate shares this class's simple name.
        return com.mivonor.moyu.uikit.common.permission.GLDialogManager.showPrivacyTipDialog(context, permission, message);
    }
}
