/*
 * Maps the active network reported by ConnectivityManager to a short label, using the context held
 * by MOYUIMClient.
 */
package com.mivonor.moyu.uikit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;

/**
 * 设备信息
 */
public class DevicesUtil {

    /**
     * 当前网络类型：WIFI/2G/3G/4G/5G/UNKNOWN/NONE
     */
    public static String getSystemNetWorkType() {
        Context context = MOYUIMClient.getInstance().getContext();
        // Without a context the network cannot be queried, so the result is UNKNOWN rather than
        // NONE.
        if (context == null) {
            return "UNKNOWN";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // A Wi-Fi connection returns before the mobile subtype is read.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the listed subtypes are mapped; others, such as HSPA or EVDO_A, fall to default and
        // report UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }
}
