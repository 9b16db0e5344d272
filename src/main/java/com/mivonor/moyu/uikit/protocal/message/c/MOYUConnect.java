/*
 * Bundles an app key with SDK and app version strings and stamps construction time in
 * milliseconds; its fields have no accessors.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUConnect {
    String appKey; // 应用Key
    String sdkVersion; // SDK_version
    String appVersion; // APP_version
    long t; // 毫秒时间戳

    public MOYUConnect(String appKey, String sdkVersion, String appVersion) {
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        t = System.currentTimeMillis();
    }
}
