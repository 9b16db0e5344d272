/*
 * Decides whether to show the guide by checking for a first launch and by comparing the stored
 * guide version with GUIDE_VERSION. setGuideVersion stores the current version, so after it runs
 * isShowGuide returns true only when LoginHelper reports a first start, until GUIDE_VERSION is
 * raised.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;

import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.helper.LoginHelper;

public class GLGuideManager {
    
    private static final int GUIDE_VERSION = 2;
    
    private static int getGuideVersion() {
        // 默认版本为 0
        return (Integer) GLCommonVariables.getIns().readObject("guideVersion", Integer.valueOf(0));
    }
    
    public static void setGuideVersion() {
        GLCommonVariables.getIns().saveObject("guideVersion", GUIDE_VERSION);
    }
    
    /**
     * 根据app第一次启动时和版本号来判断是否需要显示引导信息<br/>
     * @param context
     * @return
     */
    public static boolean isShowGuide(Context context) {
        // A null context falls back to the application context.
        boolean isFirstStart = LoginHelper.isFirstStart((context == null ? ZFLApplication.getIns().getApplicationContext() : context.getApplicationContext()));
        int guideVersion = getGuideVersion();
        // Example: when nothing is stored the version reads as 0, and 2 > 0 shows the guide; once
        // setGuideVersion has stored 2, this comparison is false.
        if (isFirstStart || GUIDE_VERSION > guideVersion) {
            return true; 
        }
        return false;
    }

}
