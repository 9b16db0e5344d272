/*
 * Wraps one private preferences file, named by mTAG, as a lazily created singleton with typed
 * getters and setters for device identifiers, the last message time, an ignored version code and
 * similar values. The first context passed to getInstance opens the file. The preferences and
 * their single editor live in static fields shared by every call. Each put method commits
 * immediately, so the value is written before the call returns.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存放的东西
 */
public class SharedPreferencesUtil {
	/**
	 * Public key names; these, or any other key, can be passed to removeSP.
	 */
	public static final String IMEI = "android_imei";
	public static final String MOYU_LAST_MESSGE = "moyu_last_message";
	public static final String ANDROID_ID = "android_id";
	public static final String APP_OAID = "app_oaid";

	private SharedPreferencesUtil(Context pContext) {
		mPreferences = pContext.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}
	/**
	 * Later calls return the existing instance and ignore their context, so the file stays the one
	 * opened through the first caller's context.
	 */
	public static SharedPreferencesUtil getInstance(Context context) {
		if (mSharedPreferencesUtil == null) {
			mSharedPreferencesUtil = new SharedPreferencesUtil(context);
		}
		return mSharedPreferencesUtil;
	}
	public void putLastMessageTime(String lastTime) {
		mEditor.putString(LASTMSGTIME, lastTime);
		// commit writes synchronously before returning; every setter follows this pattern.
		mEditor.commit();
	}
	public String getLastMessageTime() {
		return mPreferences.getString(LASTMSGTIME, "");
	}

	public void putUnLoginNewActivityReadCount(int code) {
		mEditor.putInt(UNLOGINNEWACTIVITYREADCOUNT, code);
		mEditor.commit();
	}
	public int getUnLoginNewActivityReadCount() {
		return mPreferences.getInt(UNLOGINNEWACTIVITYREADCOUNT, 0);
	}
	public void putIgnoreVersionCode(int code) {
		mEditor.putInt(IGNOREVERSION, code);
		mEditor.commit();
	}
	public int getIgnoreVersionCode() {
		// -1 is returned while no ignored version has been stored.
		return mPreferences.getInt(IGNOREVERSION, -1);
	}
	
	public void putLableCloseTime(long timestamp) {
		mEditor.putLong(GOODS_DETAIL_BANNER_LABEL_CLOSE_TIME, timestamp);
		mEditor.commit();
	}
	public long getLableCloseTime() {
		return mPreferences.getLong(GOODS_DETAIL_BANNER_LABEL_CLOSE_TIME, 0);
	}

	public void putMOYULastMessage(String lastTime) {
		mEditor.putString(MOYU_LAST_MESSGE, lastTime);
		mEditor.commit();
	}
	public String getMOYULastMessage() {
		return mPreferences.getString(MOYU_LAST_MESSGE, "");
	}

	/**
	 * Removes any key, including the constants above; an absent key leaves the file unchanged.
	 */
	public void removeSP(String key){
		mEditor.remove(key);
		mEditor.commit();
	}

	public String getAppOaid() {
		return mPreferences.getString(APP_OAID, "");
	}

	public void putAppOaid(String oaid) {
		mEditor.putString(APP_OAID, oaid);
		mEditor.commit();
	}

	public String getAndroidId() {
		return mPreferences.getString(ANDROID_ID, "");
	}

	public void putAndroidId(String id) {
		mEditor.putString(ANDROID_ID, id);
		mEditor.commit();
	}

	public String getImei() {
		return mPreferences.getString(IMEI, "");
	}

	public void putImei(String imei) {
		mEditor.putString(IMEI, imei);
		mEditor.commit();
	}
	/**
	 * Holds the single instance once getInstance has run.
	 */
	private static SharedPreferencesUtil mSharedPreferencesUtil;
	/**上次检测新消息时间*/
	public final String LASTMSGTIME = "lastMsgTime";
	/**未登录时已读的最新活动数*/
	public final String UNLOGINNEWACTIVITYREADCOUNT = "unLoginNewActivityReadCount";
	/**需要忽略的版本号*/
	public final String IGNOREVERSION = "ignoreVersion";
	/**商品详情商品标签关闭时间*/
	public final String GOODS_DETAIL_BANNER_LABEL_CLOSE_TIME="Goods_detail_banner_label_close_time";
	/**
	 * Static, set by the one constructor run; every put goes through this same editor before its
	 * commit.
	 */
	private static SharedPreferences mPreferences;
	private static SharedPreferences.Editor mEditor;
	/**
	 * xml文件
	 */
	public static final String mTAG = "Common";
}
