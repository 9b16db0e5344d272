package com.mivonor.wj.utils;

import android.os.Build;

public class DevicesUtil {

    public static String getDeviceMode() {
        return Build.MODEL;
    }
}
