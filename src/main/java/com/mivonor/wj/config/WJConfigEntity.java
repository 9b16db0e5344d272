/*
 * Holds static, reassignable values for the platform code, device model, SDK version and upload
 * API host.
 */
package com.mivonor.wj.config;

import com.mivonor.wj.utils.DevicesUtil;

public class WJConfigEntity {

    public static String platform = "2";
    /**
     * Read once, when the class is first loaded.
     */
    public static String deviceMode = DevicesUtil.getDeviceMode();
    public static String sdkVersion = "android_sdk-1.2";
    /** 上传接口地址（可改为其他环境） */
    public static String apiHost = "https://api.upload.example";
}
