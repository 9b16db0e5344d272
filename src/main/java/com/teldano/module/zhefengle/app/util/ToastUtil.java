/*
 * Shows short centered toasts built from a shared custom layout, either as plain text or with a
 * success or error icon, always through the application context. Every show path first cancels the
 * toast held in the single static field and then stores the new one, so only the latest message
 * stays on screen. If building or showing the custom toast throws and the calling thread has no
 * message loop, a plain system text toast is posted to the main thread instead.
 */
package com.teldano.module.zhefengle.app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;

/**
 * 正常显示为纯文字Toast
 * 成功/失败显示为带状态图标的Toast
 */
public class ToastUtil {

    /**
     * Holds the last toast shown by any method here; it is read so the next call can cancel it,
     * and it is replaced on each show, including from the main-thread fallback.
     */
    private static Toast mToast;

    // 普通文字Toast
    public static void showToast(String txt) {
        // Null or empty text shows nothing and leaves any current toast visible, because the
        // cancel below is skipped.
        if (txt == null || txt.isEmpty()) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        try {
            View layout = LayoutInflater.from(ZFLApplication.getIns()).inflate(R.layout.layout_common_toast, null);
            ((TextView)layout.findViewById(R.id.tv_toast_title)).setText(txt);
            mToast = Toast.makeText(ZFLApplication.getIns(), txt, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(layout);
            mToast.show();
        }
        catch (Exception e) {
            // When the calling thread does have a looper, the exception is swallowed and no toast
            // appears.
            if (Looper.myLooper() == null) {
                // A thread without a message loop shows the toast through the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    mToast = Toast.makeText(ZFLApplication.getIns(), txt, Toast.LENGTH_SHORT);
                    mToast.setText(txt);
                    mToast.show();
                });
            }
        }
    }
    public static void showToast(int stringId){
        // Resolves the id through the application resources; an id with no string resource makes
        // getString throw Resources.NotFoundException before any toast logic runs.
        showToast(ZFLApplication.getIns().getString(stringId));
    }

    public static void showSuccessToast(String txt) {
        showStatusToast(txt, R.drawable.ic_toast_success);
    }

    public static void showErrorToast(String txt) {
        showStatusToast(txt, R.drawable.ic_toast_error);
    }

    // 带状态图标的Toast
    private static void showStatusToast(String txt, int src) {
        if (mToast != null) {
            mToast.cancel();
        }
        try {
            View layout = LayoutInflater.from(ZFLApplication.getIns()).inflate(R.layout.layout_common_toast, null);
            ImageView iv_toast_status = (ImageView)layout.findViewById(R.id.iv_toast_status);
            ((TextView)layout.findViewById(R.id.tv_toast_title)).setText(txt);
            // Only the status variant makes the icon visible and sets its drawable, which is
            // passed in as a drawable resource id.
            iv_toast_status.setVisibility(View.VISIBLE);
            iv_toast_status.setImageResource(src);
            mToast = Toast.makeText(ZFLApplication.getIns(), txt, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(layout);
            mToast.show();
        }
        catch (Exception e) {
            if (Looper.myLooper() == null) {
                // A thread without a message loop shows the toast through the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    mToast = Toast.makeText(ZFLApplication.getIns(), txt, Toast.LENGTH_SHORT);
                    mToast.setText(txt);
                    mToast.show();
                });
            }
        }
    }

}
