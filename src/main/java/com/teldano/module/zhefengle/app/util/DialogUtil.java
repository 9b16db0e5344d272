package com.teldano.module.zhefengle.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * 提示对话框：确认框、单按钮提示框、协议确认框
 */
public class DialogUtil {

    private static final String CANCEL = "取消";
    private static final String SURE = "确定";
    private static final String DISAGREE = "不同意";

    private DialogUtil() {
    }

    /**
     * 取消 / 确定，点确定执行 sureListener
     */
    public static AlertDialog showSureTipDialog(Context context, String title, String content, View.OnClickListener sureListener) {
        return show(context, title, content, CANCEL, SURE, null, sureListener);
    }

    /**
     * 取消 / sureText，两个按钮各自回调
     */
    public static AlertDialog showSureTipDialog(Context context, String title, String content, String sureText,
                                                View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return show(context, title, content, CANCEL, sureText, cancelListener, sureListener);
    }

    /**
     * 只有一个按钮的提示
     */
    public static AlertDialog showTipDialog(Context context, String title, String content, String buttonText) {
        return show(context, title, content, null, buttonText, null, null);
    }

    /**
     * 协议确认：不同意 / sureText
     */
    public static AlertDialog showProtocolTipDialog(Context context, String title, String content, String sureText,
                                                    View.OnClickListener disagreeListener, View.OnClickListener sureListener) {
        return show(context, title, content, DISAGREE, sureText, disagreeListener, sureListener);
    }

    private static AlertDialog show(Context context, String title, String content, String leftText, String rightText,
                                    final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, null);
        }
        builder.setPositiveButton(rightText, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, leftListener);
        bindButton(dialog, DialogInterface.BUTTON_POSITIVE, rightListener);
        return dialog;
    }

    private static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
