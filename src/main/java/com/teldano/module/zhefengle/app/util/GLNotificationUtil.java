/*
 * Stores the notification switches for receive, sound and vibration in a private SharedPreferences
 * file, and each switch defaults to on. The getters and setters are static and read the file on
 * every call. The singleton instance only applies the sound and vibration switches to a
 * Notification.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息通知设置：是否接收推送、声音、震动；按设置给通知加上提示方式
 */
public class GLNotificationUtil {

    private static final String SP_NAME = "notification_setting";
    private static final String KEY_RECEIVE = "receive_notify";
    private static final String KEY_SOUND = "sound_notify";
    private static final String KEY_VIBRATION = "vibration_notify";

    /**
     * Created lazily in getIns; getIns is synchronized, so concurrent first calls build only one
     * instance.
     */
    private static GLNotificationUtil sIns;

    private GLNotificationUtil() {
    }

    public static synchronized GLNotificationUtil getIns(Context context) {
        if (sIns == null) {
            sIns = new GLNotificationUtil();
        }
        return sIns;
    }

    private static SharedPreferences getSp() {
        // The application context is used, so every caller reads the same preferences file
        // whatever context it holds.
        return SystemUtil.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按当前设置给通知加上声音、震动
     */
    public void setCurrentNotification(Notification notification) {
        if (isSoundNotifiy()) {
            // Flags are ORed in, so defaults already set on the notification are kept. A switch
            // that is off adds nothing and does not remove a flag.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrationNotifiy()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    public static boolean isReceiveNotify() {
        // Unset keys read as true, so every switch starts on until it is changed.
        return getSp().getBoolean(KEY_RECEIVE, true);
    }

    public static void setReceiveNotify(boolean on) {
        // apply writes to disk in the background, and the getters see the new value at once
        // through the in-memory preferences.
        getSp().edit().putBoolean(KEY_RECEIVE, on).apply();
    }

    public static boolean isSoundNotifiy() {
        return getSp().getBoolean(KEY_SOUND, true);
    }

    public static void setSoundNotifiy(boolean on) {
        getSp().edit().putBoolean(KEY_SOUND, on).apply();
    }

    public static boolean isVibrationNotifiy() {
        return getSp().getBoolean(KEY_VIBRATION, true);
    }

    public static void setVibrationNotifiy(boolean on) {
        getSp().edit().putBoolean(KEY_VIBRATION, on).apply();
    }
}
