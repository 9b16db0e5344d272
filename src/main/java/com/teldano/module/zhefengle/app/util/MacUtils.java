/*
 * Reads the wlan0 MAC address in three ways: a sysfs file, the NetworkInterface list, and
 * WifiManager. Every failure or empty result returns DEFAULT_MAC, so callers never get null.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 读取 wlan0 的 MAC 地址；取不到时返回系统的默认值 02:00:00:00:00:00
 */
public class MacUtils {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private MacUtils() {
    }

    /**
     * Android 6.0 - 7.0：读 /sys/class/net/wlan0/address
     */
    public static String getMacAddress() {
        // The file is closed automatically; a missing or unreadable file, or an empty first line,
        // gives the default.
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String line = reader.readLine();
            return line == null ? DEFAULT_MAC : line.trim();
        } catch (IOException e) {
            return DEFAULT_MAC;
        }
    }

    /**
     * Android 7.0 及以上：遍历网络接口取 wlan0 的硬件地址
     */
    public static String getMacFromHardware() {
        try {
            // getNetworkInterfaces can return null, which makes Collections.list throw the
            // NullPointerException caught below; only the interface named wlan0, in any case, is
            // used.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    return DEFAULT_MAC;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // For a Byte argument, %02X prints the unsigned value as two uppercase hex
                    // digits, and bytes are joined with colons.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (SocketException | NullPointerException e) {
            return DEFAULT_MAC;
        }
        return DEFAULT_MAC;
    }

    /**
     * Android 6.0 以下：WifiManager
     */
    public static String getMacDefault(Context context) {
        // The application context is used to look up the Wi-Fi service.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return DEFAULT_MAC;
        }
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // A missing connection info or address gives the default, and a real address is uppercased
        // to match getMacFromHardware.
        return mac == null ? DEFAULT_MAC : mac.toUpperCase();
    }
}
