/*
 * Shows a one-off image popup after payment, when the popup info carries an image URL. The click
 * behaviour of the image comes from the info's click type. A ZFLAlertDialog is built on the
 * pay_success_pic layout, and its listener callback receives the content view. That callback loads
 * the image with Glide, wires the image and close clicks, and registers a stop hook for the shared
 * picture downloader. Both click handlers report the click to Sensors Data tracking after their
 * own action.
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
import com.teldano.module.zhefengle.app.pojo.OrderPayStatusPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLPicDownloadUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;

public class PaySuccessDialog {
    public void showPaySuccessPic(final FragmentActivity activity, final OrderPayStatusPOJO.OrderPopupInfoPOJO popupPOJO) {
        // Without a popup, an image or a non-empty image URL, nothing is shown.
        if (popupPOJO == null || popupPOJO.getImg() == null || TextUtils.isEmpty(popupPOJO.getImg().getImgUrl())) {
            return;
        }
        final String imgUrl = popupPOJO.getImg().getImgUrl();
        final int clickType = popupPOJO.getClickType();
        final ZFLAlertDialog dialog = new ZFLAlertDialog(activity, R.layout.pay_success_pic, false, false);
        dialog.setListener(view -> {
            ImageView pic = (ImageView) GLResourcesUtil.findView(view, R.id.pic);
            ImageView close = (ImageView) GLResourcesUtil.findView(view, R.id.close);
            // The cast picks Glide's Context overload of with() rather than the FragmentActivity
            // one.
            Glide.with((Context) activity).asBitmap().load(imgUrl).apply(GlideUtils.getRequestOptions()).into(pic);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePageJumpPOJO jump = popupPOJO.getJump();
                    // A click type of 1 downloads the image unless GLPicDownloadUtil already
                    // reports it downloaded. A click type of 2 follows the jump if one exists. Any
                    // other value only records the click.
                    if (clickType == 1) {
                        if (!GLPicDownloadUtil.getIns().getUrlDownLoadSuccess(imgUrl)) {
                            GLPicDownloadUtil.getIns().downloadPic(activity, imgUrl);
                        }
                    } else if (clickType == 2) {
                        if (jump != null) {
                            GLAdvertsClickActionUtil.onAdvertsClick(activity, jump);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // When the dialog stops, the shared downloader's onStop is called.
            dialog.setStopListener(new ZFLAlertDialog.HandleViewOnStop() {
                @Override
                public void onStop() {
                    GLPicDownloadUtil.getIns().onStop();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        });
        dialog.show();
    }
}
