/*
 * Runs at most one pending launch action per call (a schema link, a push payload or a boot advert)
 * and switches the main screen's tab. toJump checks three static flags in a fixed order: schema
 * first, then push, then boot. It handles only the first flag that is set, clears it at once, and
 * posts the work 1500 ms later on a Handler. Any other flag that is set stays set for a later
 * call. setHomePageIndex first returns to the main activity and then selects the tab.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;

/**
 * Description:接收各种公共跳转
 */

public class GLMainJumpUtil {
    private GLMainJumpUtil() {
    }

    /**
     * Advert data for the boot branch; the delayed task passes it to the advert click handler and
     * then sets it to null.
     */
    public static BasePageJumpPOJO mBootData;
    /**
     * Set elsewhere; toJump reads and clears it only when no schema or push flag is set.
     */
    public static boolean isOpenBoot;

    public static void toJump(final Context context, final Intent intent) {
        // The flag is cleared before posting, so a second call within the 1500 ms window does not
        // schedule the same schema handling again.
        if (GLSchemaUriUtils.isOpenSchemaUri) {
            GLSchemaUriUtils.isOpenSchemaUri = false;
            // A Handler built this way uses the calling thread's Looper, so toJump must run on a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GLSchemaUriUtils.catchSchemaUri(context, intent);
                }
            }, 1500);
        } else if (GLPushUtil.isOpenPushContent) {
            GLPushUtil.isOpenPushContent = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String content = GLPushUtil.mPushContent;
                    // The content is cleared only after it is handled; an empty value is skipped
                    // and left as it was.
                    if (!TextUtils.isEmpty(content)) {
                        PushDeal.newInstance(context, content);
                        GLPushUtil.mPushContent = null;
                    }
                }
            }, 1500);
        } else if (isOpenBoot) {
            isOpenBoot = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GLAdvertsClickActionUtil.onAdvertsClick(context, mBootData);
                    mBootData = null;
                }
            }, 1500);
        }
    }

    /**
     * 设置用户往哪个tab跳转
     *
     * @param page tab 下标，取值 0 到 4
     */
    public static void setHomePageIndex(int page) {
        // Values outside 0..4 are ignored silently; for example, 5 changes nothing and no activity
        // is popped.
        if (page < 0 || page > 4)
            return;
        // Popping first brings the main activity to the top, so the tab change is visible.
        GLViewManager.getIns().popToMainActivity();

        GLMainActivity.getIns().setSelectedTab(page);

    }

    @Deprecated
    public static void toHomeTab(String shouyeStr) {
        // 直接跳转到0的tab
        setHomePageIndex(0);

    }
}
