/*
 * Dialog whose content is a layout chosen by the caller. The layout is inflated in onCreate on
 * first show and passed to a callback that finds and wires its views; a second callback is told
 * when the dialog stops. Both callbacks are plain fields read at those moments, so they must be
 * set before the dialog is shown or stopped, and a null one is skipped. Whether the back key or an
 * outside touch cancels the dialog is fixed at construction.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog that shows one layout given by the caller. The layout is inflated when the dialog is
 * created and handed to the {@link HandleViewEvent}, which finds and wires its views.
 */
public class ZFLAlertDialog extends Dialog {

    /**
     * Receives the inflated dialog layout.
     */
    public interface HandleViewEvent {
        void handleView(View view);
    }

    /**
     * Told when the dialog stops (leaves the screen).
     */
    public interface HandleViewOnStop {
        void onStop();
    }

    /**
     * Inflated with a null parent, so the inflater does not apply the root's own layout width and
     * height attributes.
     */
    private final int mLayoutResId;
    private HandleViewEvent mListener;
    private HandleViewOnStop mStopListener;

    /**
     * @param layoutResId            对话框布局
     * @param cancelable             返回键是否可关闭
     * @param canceledOnTouchOutside 点击外部是否可关闭
     */
    public ZFLAlertDialog(Context context, int layoutResId, boolean cancelable,
                          boolean canceledOnTouchOutside) {
        super(context);
        mLayoutResId = layoutResId;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Must be set before show(); it runs once, when the dialog builds its view.
     */
    public void setListener(HandleViewEvent listener) {
        mListener = listener;
    }

    public void setStopListener(HandleViewOnStop stopListener) {
        mStopListener = stopListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(mLayoutResId, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The layout draws its own background and corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (mListener != null) {
            // Runs after setContentView, so the views are already attached to the window when the
            // callback wires them.
            mListener.handleView(view);
        }
    }

    @Override
    protected void onStop() {
        // Runs after the platform's own stop work, which happens whenever a shown dialog leaves
        // the screen.
        super.onStop();
        if (mStopListener != null) {
            mStopListener.onStop();
        }
    }
}
