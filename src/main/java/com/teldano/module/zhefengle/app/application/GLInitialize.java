/*
 * Starts the SDKs that handle user data at most once per process. A static flag makes every later
 * call return at once. Device info is set up only when the stored context is the Application, and
 * then the two analytics initialisers run in order.
 */
package com.teldano.module.zhefengle.app.application;

import android.app.Application;
import android.content.Context;

import com.teldano.module.zhefengle.app.util.DeviceInfo;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;

/**
 * 用户同意隐私协议后才初始化的第三方SDK
 */
public class GLInitialize {

    private static boolean isSensitiveSDKInited = false;

    private final Context mContext;

    public GLInitialize(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 初始化涉及用户信息的SDK，只做一次
     */
    public void initSensitiveSDK() {
        if (isSensitiveSDKInited) {
            return;
        }
        // The flag is set before the work, so a failing initialiser is not retried by a later
        // call.
        isSensitiveSDKInited = true;
        // 设备标识
        if (mContext instanceof Application) {
            DeviceInfo.init((Application) mContext);
        }
        // 神策数据
        GLSensorsdataUtil.initSensorsDataAPI(mContext);
        GLSensorsdataUtil.initOtherSensorsDataAPI(mContext);
    }
}
