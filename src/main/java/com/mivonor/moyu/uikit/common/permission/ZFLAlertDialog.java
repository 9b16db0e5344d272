/*
 * Dialog that inflates a caller-supplied layout when it is first created and passes the root view
 * to a HandleViewEvent, so the caller can bind that view.
 */
package com.mivonor.moyu.uikit.common.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 使用自定义布局的对话框，布局创建后交给 HandleViewEvent 绑定
 */
public class ZFLAlertDialog extends Dialog {
    private final int layoutId;
    private HandleViewEvent listener;

    public interface HandleViewEvent {
        void handleView(View view);
    }

    /**
     * @param cancelable             返回键可关闭
     * @param canceledOnTouchOutside 点击外部可关闭
     */
    public ZFLAlertDialog(Context context, int layoutId, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        this.layoutId = layoutId;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Must be set before the dialog is first shown, because the listener is read only in onCreate,
     * which runs once per dialog.
     */
    public void setListener(HandleViewEvent listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the layout params of the layout's root view.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        if (listener != null) {
            listener.handleView(view);
        }
    }
}
