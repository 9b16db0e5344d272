/*
 * Shows a prompt asking the user to turn on notifications, built on a ZFLAlertDialog whose title
 * and body text come from the caller. The views are bound only when the dialog reports its view is
 * created. The confirm button opens the system notification settings and then calls goRequest. The
 * cancel button calls cancel and then dismisses. showDialog builds and shows in one step, while
 * buildDialog only builds and leaves show() and dismiss() for later. Both build methods overwrite
 * firstDialog, so show() and dismiss() always act on the most recently built dialog.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;

public class GLRequestNotifyDialog {
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds the dialog from the latest showDialog or buildDialog call and is null before either
     * runs. The cancel handler also reads it, at click time.
     */
    ZFLAlertDialog firstDialog;

    /**
     * Caller hooks for the two buttons; either build method accepts a null listener and then skips
     * the hook.
     */
    public interface RequestNotifyButtonsClickListener{
        void cancel();
        void goRequest();
    }

    public GLRequestNotifyDialog showDialog(final Context context,final String title,
                                            final String notifyContent,
                                            final RequestNotifyButtonsClickListener
                                            mRequestListener){
        this.mContext = context;
        // The cast throws ClassCastException unless the context passed in is an Activity, so these
        // methods need an Activity context.
        mActivity =(Activity)mContext;
        firstDialog = new ZFLAlertDialog(mContext, R.layout.dialog_notify_dialog,false,false);
        // The button and text lookups wait for this callback because the dialog's view only exists
        // once the dialog has created it.
        firstDialog.setListener(new IDialogCreatedListener() {
            @Override
            public void dialogCreate(View dialogView) {
                TextView mOkView = GLResourcesUtil.findView(dialogView, R.id.privacy_sure_btn);
                TextView mCancelView = GLResourcesUtil.findView(dialogView, R.id.privacy_no_btn);
                TextView mTitleView = GLResourcesUtil.findView(dialogView, R.id.notify_title);
                TextView mCommentView = GLResourcesUtil.findView(dialogView, R.id.notify_content);
                // A null or empty title or content leaves the text that the layout already shows.
                if(!TextUtils.isEmpty(title)) mTitleView.setText(title);
                if(!TextUtils.isEmpty(notifyContent)) mCommentView.setText(notifyContent);

                // The confirm handler never dismisses the dialog, so the prompt stays up while the
                // settings screen opens unless goRequest closes it.
                mOkView.setOnClickListener(v -> {
                    NotificationUtil.openNotificationSetting(context);//打开系统设置
                    if (mRequestListener != null) {
                        mRequestListener.goRequest();
                    }
                    // Reports the click to the Sensors analytics auto-track helper; it runs after
                    // the app's own handling.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mCancelView.setOnClickListener(v -> {
                    if (mRequestListener != null) {
                        mRequestListener.cancel();
                    }
                    // The listener's cancel runs before dismissal, so the dialog is still showing
                    // while the hook executes.
                    firstDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
        firstDialog.show();
        return this;
    }
    /**
     * Same setup as showDialog but without show(), so the caller can build early and call show()
     * when it is ready.
     */
    public GLRequestNotifyDialog buildDialog(final Context context,final String title,
                                            final String notifyContent,
                                            final RequestNotifyButtonsClickListener
                                                    mRequestListener) {
        this.mContext = context;
        mActivity = (Activity) mContext;
        firstDialog=new ZFLAlertDialog(mContext, R.layout.dialog_notify_dialog, false, false);
        firstDialog.setListener(new IDialogCreatedListener() {
            @Override
            public void dialogCreate(View dialogView) {
                TextView mOkView = GLResourcesUtil.findView(dialogView, R.id.privacy_sure_btn);
                TextView mCancelView = GLResourcesUtil.findView(dialogView, R.id.privacy_no_btn);
                TextView mTitleView = GLResourcesUtil.findView(dialogView, R.id.notify_title);
                TextView mCommentView = GLResourcesUtil.findView(dialogView, R.id.notify_content);
                if (!TextUtils.isEmpty(title)) mTitleView.setText(title);
                if (!TextUtils.isEmpty(notifyContent)) mCommentView.setText(notifyContent);

                mOkView.setOnClickListener(v -> {
                    NotificationUtil.openNotificationSetting(context);//打开系统设置
                    if (mRequestListener != null) {
                        mRequestListener.goRequest();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                mCancelView.setOnClickListener(v -> {
                    if (mRequestListener != null) {
                        mRequestListener.cancel();
                    }
                    firstDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
        return this;
    }
    /**
     * Does nothing if neither build method has run yet, because firstDialog is still null.
     */
    public void show() {
        if (firstDialog != null){
            firstDialog.show();
        }
    }

    public void dismiss() {
        if (firstDialog != null){
            firstDialog.dismiss();
        }
    }
}
