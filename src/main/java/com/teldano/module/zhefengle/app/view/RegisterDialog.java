/*
 * Shows a one-off image popup from a register-popup payload by building a ZFLAlertDialog on a
 * fixed layout. The listener handed to the dialog receives its content view, loads the image into
 * it, wires the picture and close clicks, and registers a stop hook. Clicking the picture either
 * downloads the image or follows the payload's jump and closes the dialog, and both click paths
 * report the click to the tracking helper. The dialog is kept in a field so that dismiss() can
 * reach it from inside the click handlers.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLPicDownloadUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;

/**
 * Image popup shown after registering (the gift picture the server sends with the login
 * answer). Nothing is shown when there is no image URL or the activity is gone.
 */
public class RegisterDialog {
    /**
     * Holds the dialog from the latest showRegisterPic call; each call replaces it, so dismiss()
     * only closes the most recent one.
     */
    private ZFLAlertDialog dialog;

    public void showRegisterPic(final FragmentActivity activity, final UserInfoPOJO.RegisterPopupInfoPOJO popupPOJO) {
        // Any missing input means no dialog is built: no activity, a finishing activity, no
        // payload, or an empty image URL.
        if (activity == null || activity.isFinishing() || popupPOJO == null || TextUtils.isEmpty(popupPOJO.getImg())) {
            return;
        }
        final String imgUrl = popupPOJO.getImg();
        final int clickType = popupPOJO.getClickType();
        dialog = new ZFLAlertDialog(activity, R.layout.pay_success_pic, false, false);
        // All view lookup and binding happens inside this listener, using the view it is handed,
        // rather than right after the dialog is constructed.
        dialog.setListener(view -> {
            ImageView pic = (ImageView) GLResourcesUtil.findView(view, R.id.pic);
            ImageView close = (ImageView) GLResourcesUtil.findView(view, R.id.close);
            Glide.with((Context) activity).asBitmap().load(imgUrl).apply(GlideUtils.getRequestOptions()).into(pic);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePageJumpPOJO jump = popupPOJO.getJump();
                    // clickType 1 saves the picture, 2 opens the jump target.
                    if (clickType == 1) {
                        // The download is skipped when the download helper already reports this
                        // URL as downloaded; the dialog stays open in this branch.
                        if (!GLPicDownloadUtil.getIns().getUrlDownLoadSuccess(imgUrl)) {
                            GLPicDownloadUtil.getIns().downloadPic(activity, imgUrl);
                        }
                    } else if (clickType == 2) {
                        if (jump != null) {
                            GLAdvertsClickActionUtil.onAdvertsClick(activity, jump);
                        }
                        // Only the jump branch closes the dialog; the download branch and any
                        // other clickType just record the click.
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.setStopListener(new ZFLAlertDialog.HandleViewOnStop() {
                @Override
                public void onStop() {
                    GLPicDownloadUtil.getIns().onStop();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        });
        dialog.show();
    }

    /**
     * The isShowing check makes a repeated close click, or a dialog already closed some other way,
     * do nothing.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
