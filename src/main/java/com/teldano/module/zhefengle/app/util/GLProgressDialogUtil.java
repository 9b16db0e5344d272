/*
 * Keeps one shared progress dialog in a static field and shows, updates or dismisses it for the
 * app's screens. Each full show method casts the context to an Activity and posts its work to that
 * activity's UI thread. There, a dialog that is already showing only gets its message changed;
 * otherwise any stale dialog is dismissed and a new one is built and shown. The shorter overloads
 * resolve a string resource or default to an empty message before reaching the three full show
 * methods. dismissProgress clears the field, so the next show call builds a fresh dialog.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.view.GLCustomProgressDialog;

/**
 * 自定义Dialog工具类
 *
 */
public class GLProgressDialogUtil {
    /**
     * The single dialog instance shared by every caller; it is replaced by the show Runnables and
     * set back to null by dismiss.
     */
    private static GLCustomProgressDialog mProgressDialog;

    /**
     * 显示对话框
     * @param context
     */
    public static void showProgress(Context context) {
        showProgress(context, true, "");
    }
    public static void showBlackAlphaProgress(Context context) {
        showAlphaBlackProgress(context, true, "", R.style.GLCustomProgressDialogBlackAlpha);
    }

    /**
     * 显示对话框
     * @param context
     */
    public static void showProgress(Context context, int util) {
        showProgress(context, true, util);
    }
    public static void showProgress(Context context, String msg) {
        showProgress(context, true, msg);
    }

    /**
     * 显示对话框
     *
     * @param context
     */
    public static void showProgress(Context context, boolean cancelable, int util) {
        // The resource id is resolved here on the calling thread, so an unknown id throws before
        // anything is posted to the UI thread.
        showProgress(context, cancelable, context.getResources().getString(util));
    }

    /**
     * 显示对话框
     *
     * @param context
     */
    public static synchronized void showProgress(final Context context, boolean cancelable, final String text) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Activity cast above runs before this try, so a non-Activity context throws
                // to the caller; failures inside the Runnable are only printed.
                try {
                    // A dialog already on screen keeps its theme and cancel settings and only has
                    // its text replaced, so overlapping calls show one dialog with the latest
                    // message.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setProgressMsg(text);
                    } else {
                        // Dismissing first drops an old instance that exists but is no longer
                        // showing before the field is replaced.
                        dismissProgress(context);
                        mProgressDialog = new GLCustomProgressDialog(context, text);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        mProgressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示不可取消的对话框
     *
     * @param context
     */
    public static synchronized void showProgressNotCancel(final Context context, boolean cancelable, final String text) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setProgressMsg(text);
                    } else {
                        dismissProgress(context);
                        mProgressDialog = new GLCustomProgressDialog(context, text);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        // Besides ignoring outside touches, this dialog cannot be cancelled by the
                        // back key and stays until dismissProgress is called.
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        mProgressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as showProgress, but the dialog is built with the given style resource, such as
     * the black translucent style used by showBlackAlphaProgress; the style only applies when no
     * dialog is currently showing.
     */
    public static synchronized void showAlphaBlackProgress(final Context context, boolean cancelable, final String text, final int theme) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.setProgressMsg(text);
                    } else {
                        dismissProgress(context);
                        mProgressDialog = new GLCustomProgressDialog(context, theme, text);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        mProgressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭对话框
     * @param context
     */
    public static synchronized void dismissProgress(Context context) {
        // A null context is ignored; for any other context the shared dialog is dismissed whether
        // or not the activity is finishing.
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Not synchronized by itself; it is reached through dismissProgress, either directly or from
     * the show Runnables.
     */
    private static void dismiss() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The field is cleared even when dismiss throws, so a dialog that failed to close is
            // not reused by the next show call.
            mProgressDialog = null;
        }
    }
}
