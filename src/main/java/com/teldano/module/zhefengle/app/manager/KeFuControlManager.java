/*
 * Routes customer-service requests to the MOYUServicesManager service page and shows reminders
 * about it. showKeFu needs a GLParentActivity, taken from the given context or else from the last
 * activity held by GLViewManager; if neither is one, it does nothing. getKeFuType reads the choice
 * from the static resource and defaults to 0. showKeFuTip waits two seconds and then works on the
 * last activity. It may ask once for the overlay permission, and it shows the upgrade notice when
 * the application flag showCustomerService equals 1.
 */
package com.teldano.module.zhefengle.app.manager;

import android.app.Activity;
import android.content.Context;

import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CustomerServiceChoicePOJO;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.RomUtils.FloatWindowManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;

/**
 * @descri 控制客服弹 萌语 还是 环信
 */

public class KeFuControlManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static KeFuControlManager instance;
    /**
     * 环信客服
     */
    public static final int KEFU_HUANXIN = 0;
    /**
     * 萌语客服
     */
    public static final int KEFU_MOYU = 1;

    public static KeFuControlManager getInstance() {
        if (instance == null) {
            instance = new KeFuControlManager();
        }
        return instance;
    }

    /**
     * @descri 显示客服
     */

    public void showKeFu(Context context, GoodsPojo goodsPojo, GLViewPageDataModel pageDataModel) {
        // The goodsPojo and pageDataModel arguments are not used; only the context decides which
        // activity opens the service page.
        if (context instanceof GLParentActivity) {
            MOYUServicesManager.getInstance().initContext((GLParentActivity) context).enterServicePage();
        } else {
            // A context that is not a GLParentActivity falls back to the top activity; if that is
            // not a GLParentActivity either, the call does nothing.
            Activity currentActivity = GLViewManager.getIns().getLastActivity();
            if (currentActivity instanceof GLParentActivity) {
                MOYUServicesManager.getInstance().initContext((GLParentActivity) currentActivity).enterServicePage();
            }
        }
    }

    /**
     * 获取当前客服类型
     * @return
     */
    public int getKeFuType() {
        int choice = 0;
        try {
            // Any exception along this chain, such as a missing choice object, is caught and
            // leaves choice at 0, which the comment maps to KEFU_HUANXIN.
            choice = GLStaticResourceUtil.getIns().getStaticResource().getCustomer_service_choice().getChoice();//默认0展示环信的
        } catch (Exception e) {
            e.printStackTrace();
        }
        return choice;
    }

    public void showKeFuTip() {
        // Observable.timer emits once after two seconds and then completes, so the work lives in
        // onCompleted. That callback runs on the timer's scheduler, not the main thread, which is
        // why UI work is posted with runOnUiThread.
        Observable.timer(2, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onCompleted() {
                GLLog.trace("name___", GLViewManager.getIns().getLastActivity().getClass().getName() + " " + Thread.currentThread().getName());
                GLLog.trace("showCustomerService__", "showCustomerService: " + ZFLApplication.getIns().showCustomerService);
                // The activity is read at completion time, so the dialogs attach to whichever
                // activity is on top two seconds after the call.
                Activity mLastStack = GLViewManager.getIns().getLastActivity();
                // The prompt appears only when the handled flag is not yet set and the overlay
                // permission is not granted; setting the flag first keeps it from appearing again.
                if (!LoginHelper.isHandlerOverlaysPermisssion(mLastStack) && !FloatWindowManager.checkPermission(mLastStack)) {
                    mLastStack.runOnUiThread(() -> {
                        LoginHelper.setHandlerOverlaysPermisssion(mLastStack, true);
                        String title = "";
                        String content = "允许“悬浮窗”权限后，客服消息将即时通知到您";
                        // The first listener shows a follow-up notice on how to enable the
                        // permission later; the second opens the settings page.
                        DialogUtil.showSureTipDialog(mLastStack, title, content, "去设置",
                                rightView -> {
                                    DialogUtil.showTipDialog(mLastStack, "温馨提示", "您已拒绝“悬浮窗”权限，若需重新开启，可前往设置-系统权限设置处进行开启该权限。", "知道了");
                                },
                                rightView -> {
                                    RxPermissionHelper.goToSettingActivity(mLastStack);
                                });
                    });
                }
                // This check does not depend on the permission prompt, so both dialogs can appear
                // in the same run.
                if (ZFLApplication.getIns().showCustomerService == 1) {
                    mLastStack.runOnUiThread(() -> {
                        CustomerServiceChoicePOJO customer_service_choice = GLStaticResourceUtil.getIns().getStaticResource().getCustomer_service_choice();
                        // No notice is shown when the static resource has no choice object or when
                        // the activity is finishing.
                        if (customer_service_choice != null) {
                            String choiceTip = customer_service_choice.getChoiceTip();
                            if (!mLastStack.isFinishing())
                                DialogUtil.showTipDialog(mLastStack, "客服升级提醒", choiceTip, "我已知晓");
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long o) {

            }
        });
    }
}
