/*
 * Reads and writes the kit's settings in a private SharedPreferences file named moyu_uikit,
 * reached through the context held by MOYUUIKit. It stores whether earpiece playback is on and
 * when the activity panel was last opened, and checks whether a given time falls on the same
 * calendar day as that stamp. Every method treats a missing context as no storage: reads return
 * false and writes do nothing.
 */
package com.mivonor.moyu.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;

import java.util.TimeZone;

/**
 * 组件的用户偏好设置
 */
public class UserPreferences {
    private static final String PREFERENCES = "moyu_uikit";
    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";
    private static final String KEY_GOODS_ACTIVITY_OPEN_TIME = "KEY_GOODS_ACTIVITY_OPEN_TIME";

    public static boolean isEarPhoneModeEnable() {
        SharedPreferences sp = getSharedPreferences();
        return sp != null && sp.getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            sp.edit().putBoolean(KEY_EAR_PHONE_MODE, enable).apply();
        }
    }

    /**
     * 活动面板上次展开的时间
     */
    public static void setGoodsActivityOpenTime(long time) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            sp.edit().putLong(KEY_GOODS_ACTIVITY_OPEN_TIME, time).apply();
        }
    }

    /**
     * time 与活动面板上次展开是否同一天
     */
    public static boolean isSameDay(long time) {
        SharedPreferences sp = getSharedPreferences();
        if (sp == null) {
            return false;
        }
        // An unset stamp reads as 0 and never counts as the same day, so the check returns false
        // until setGoodsActivityOpenTime has stored a time.
        long openTime = sp.getLong(KEY_GOODS_ACTIVITY_OPEN_TIME, 0);
        return openTime != 0 && TimeUtil.isSameDay(openTime, time, TimeZone.getDefault());
    }

    private static SharedPreferences getSharedPreferences() {
        Context context = MOYUUIKit.getContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
