/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores settings and
 * cached data. getIns builds the instance on first use, and the constructor fetches the preference
 * file from the application object, so that object must already exist. Strings are stored
 * directly, string lists as Gson JSON, and arbitrary objects as Java-serialised bytes encoded with
 * Base64, all as preference strings. Every write goes through apply. Keys lists the key names
 * callers pass to these methods.
 */
package com.teldano.module.zhefengle.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.util.Base64;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GLCommonVariables {

    /**
     * The single shared instance, created lazily by getIns.
     */
    private static GLCommonVariables ins;

    /**
     * Every read and write goes to this one preferences file.
     */
    private static final String PREF_FILE = "com.teldano.module.zhefengle.app_preferences";

    /**
     * Returns defVal when the key was never stored; values written by saveObject come back as
     * their Base64 text.
     */
    public String getString(String key, String defVal) {
        return mSharedPreferences.getString(key, defVal);
    }

    /**
     * Only the string values are stored, not the field names, so changing a string strands any
     * data kept under the old key.
     */
    public static class Keys {
        public static final String GUIDE_VERSION = "guideVersion";
        public static final String INIVTATION_CODE = "inivtationCode";
        public static final String LOCAL_CART = "localCart";
        public static final String RECEIVE_NOTIFY = "receiveMessage";
        public static final String IS_VIP = "isVip";
        public static final String SOUND_NOTIFY = "soundNotify";
        public static final String VIBRATION_NOTIFY = "vibrationNotify";
        public static final String RONG_CLOUD_NO_NOTIFY = "RongCloudNoNotify";
        public static final String GROUP_NOTICE_READ = "RongCloudNotice";
        public static final String NEARLY_SEARCH = "nearlySearch";
        public static final String HOT_SEARCH = "hotSearch";
        public static final String IS_PHONE_USER = "isPhoneUser";
        public static final String DIFFERENCE_SERVER_TIME = "differenceServerTime";
        public static final String IS_WORTHBUY_DETAIL_FIRST_TIPS = "isWorthBuyDetailFirstTips";
        public static final String IS_CENTER_TAB_FIRST_TIPS = "isCenterTabFirstTips";
        /**
         * 购物车满足条件时关闭标识保存时间
         */
        public static final String SHOP_CART_TIPS_CLOSE_TIME = "shopCartTipsCloseTime";
        public static final String WORTH_BUY_TAB_VERSION = "WorthBuyTabVersion";
        public static final String DEFAULT_PAYMENT = "defaultPayment";
        public static final String STATIC_RES_VER = "static_res_version";
        public static final String HOME_POP = "homePopNew";
        public static final String IS_AGREE_PRIVACY = "isAgreePrivacyDate";
        public static final String IS_AGREE_PRIVACY_BOOLEAN = "isAgreePrivacy";
        public static final String IS_KEFU_FIRST_TIPS = "isKefuFirstTips";
        /**
         * 保存返回监测到的软键盘区域高度
         */
        public static final String SOFT_KEYBOARD_HEIGHT = "softKeyBoardHeight";
        public static final String SEARCH_INPUT = "searchInput";
        /**
         * 保存在本地的distinct id
         */
        public static final String EVENTS_DISTINCT_ID = "events_distinct_id";
        public static final String ACTIVE_VERSION = "activeVersion";
        public static final String MSG_ALTER = "msgAlter";
        public static final String SUMMARY = "summary";
        public static final String ORDER_TIPS_REMIND = "orderTipsRemind";
    }

    /**
     * Assigned once from the constructor through reset, and left null if no preferences object was
     * returned.
     */
    private SharedPreferences mSharedPreferences = null;

    private static final String TAG = "GLCommonVariables";

    /**
     * apply updates the in-memory map at once and writes to disk later, so a read straight after
     * sees the new value.
     */
    public void putString(String key, String val) {
        mSharedPreferences.edit().putString(key, val).apply();
    }

    /**
     * Stores the list as one JSON array string; getStringArray parses it back.
     */
    public void putStringArray(String key, List<String> val) {
        String value = new Gson().toJson(val);
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public ArrayList<String> getStringArray(String key) {
        String str = this.mSharedPreferences.getString(key, null);
        // A missing or empty value gives null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // TypeToken keeps the generic element type, so Gson rebuilds an ArrayList of String
        // instead of an untyped list.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> comList = new Gson().fromJson(str, type);
        return comList;
    }

    /**
     * @param key 保存用的键
     * @param obj 某个Bean
     */
    public void saveObject(String key, Object obj) {
        // A null or empty key stores nothing.
        if (TextUtils.isEmpty(key))
            return;

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // obj and everything it references must be Serializable; otherwise writeObject throws,
            // the trace is printed, and nothing is stored.
            objectOutputStream.writeObject(obj);
            byte[] data = byteArrayOutputStream.toByteArray();
            // The bytes are Base64-encoded so they fit in a preference string; readObject reverses
            // both steps.
            putString(key, Base64.encode(data));

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 读本地对象；读取失败时返回null
     *
     * @param key 保存用的键
     * @param def 没有保存数据时的默认值
     */
    public Object readObject(String key, Object def) {
        // An empty key returns def without reading storage.
        if (TextUtils.isEmpty(key)) {
            return def;
        }

        Object object = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;

        try {
            final String data = getString(key, "");
            byte[] bytes = Base64.decode(data);

            // A decoded array of length zero means nothing usable is stored, so def is returned.
            if (bytes.length <= 0)
                return def;

            byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The result has whatever type was passed to saveObject under this key, and the caller
            // must cast it.
            object = objectInputStream.readObject();

        } catch (IOException e) {
            e.printStackTrace();
            object = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            object = null;
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }

                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * 读本地对象
     *
     * @param key 保存用的键
     */
    public Object readObject(String key) {
        // Because the default is null, a missing value and a failed read look the same to the
        // caller.
        return readObject(key, null);
    }

    /**
     * 清空所有的缓存
     */
    public void clear() {
        // Removes every key in the file, including all Keys entries, not only objects saved with
        // saveObject.
        mSharedPreferences.edit().clear().apply();
    }

    /**
     * The first call must come after the application object is available, since the constructor
     * asks it for the preferences.
     */
    public static GLCommonVariables getIns() {
        if (ins == null) {
            synchronized (GLCommonVariables.class) {
                ins = new GLCommonVariables();
            }
        }
        return ins;
    }

    private GLCommonVariables() {
        reset(getSharedPreferences());
    }
    private SharedPreferences getSharedPreferences() {
        return ZFLApplication.getIns().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * A null sp is logged and leaves mSharedPreferences unset.
     */
    private void reset(SharedPreferences sp) {
        if (null == sp) {
            GLLog.trace(TAG, "sharedPreferences is null");
            return;
        }
        mSharedPreferences = sp;

    }


}
