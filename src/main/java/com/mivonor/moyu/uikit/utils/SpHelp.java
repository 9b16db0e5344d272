/*
 * A singleton wrapper around SPUtil that keeps every setting in one preferences file. It stores
 * session id, device id, message paging limits and user profile fields. Each getter reads one key
 * and returns a fixed default, or the caller's default, until the matching setter has written it.
 */
package com.mivonor.moyu.uikit.utils;

import android.content.Context;

public class SpHelp {
    private static SpHelp instance;

    /**
     * Created lazily on first call. The instance holds no fields, since all state lives in the
     * preferences file.
     */
    public static SpHelp getInstance() {
        if (instance == null) {
            instance = new SpHelp();
        }
        return instance;
    }

    private SpHelp() {
    }

    /**
     * Name of the preferences file that every key below is read from and written to.
     */
    private static final String MOYU_CONFIG = "moyu_config";

    public static final String MSG_PAGE_SIZE = "msgPageSize";
    public static final String SESSION_ID = "sessionID";
    public static final String MSG_MAX_SIZE = "msgMaxSize";
    public static final String DEVICES_ID = "devicesID";

    //用户相关信息存储Sp
    public static final String USER_ID = "userID";
    public static final String USER_NICKER = "userNicker";
    public static final String USER_AVATAR = "userAvatar";

    public void setSessionID(Context context, long value) {
        SPUtil.put(context, MOYU_CONFIG, SESSION_ID, value);
    }

    public long getSessionID(Context context) {
        // Casting the returned Object to long unboxes a Long. So the key must have been written as
        // a long, as setSessionID does. When nothing is stored, the result is 0.
        return (long) SPUtil.get(context, MOYU_CONFIG, SESSION_ID, (long) 0);
    }

    public void setDevicesId(Context context, String value) {
        SPUtil.put(context, MOYU_CONFIG, DEVICES_ID, value);
    }

    /**
     * The caller's devicesId is returned when no device id has been stored yet.
     */
    public String getDevicesId(Context context, String devicesId) {
        return SPUtil.getString(context, MOYU_CONFIG, DEVICES_ID, devicesId);
    }

    /**
     * 设置获取消息的分页数
     */
    public void setMsgPageSize(Context context, int value) {
        SPUtil.put(context, MOYU_CONFIG, MSG_PAGE_SIZE, value);
    }

    public int getMsgPageSize(Context context) {
        // Defaults to 30 per page. The int cast needs the stored value to be an Integer, as
        // setMsgPageSize writes it.
        return (int) SPUtil.get(context, MOYU_CONFIG, MSG_PAGE_SIZE, 30);
    }

    /**
     * 设置消息最大数量
     */
    public void setMsgMaxSize(Context context, Long value) {
        SPUtil.put(context, MOYU_CONFIG, MSG_MAX_SIZE, value);
    }

    public long getMsgMaxSize(Context context) {
        // Defaults to 300. setMsgMaxSize stores a boxed Long, which matches this long cast.
        return (long) SPUtil.get(context, MOYU_CONFIG, MSG_MAX_SIZE, (long) 300);
    }

    public String getUserId(Context context){
        return SPUtil.getString(context, MOYU_CONFIG, USER_ID, "");
    }

    public void setUserId(Context context, String value){
        SPUtil.put(context, MOYU_CONFIG, USER_ID, value);
    }

    public String getUserNicker(Context context){
        return SPUtil.getString(context, MOYU_CONFIG, USER_NICKER, "");
    }

    public void setUserNicker(Context context, String value){
        SPUtil.put(context, MOYU_CONFIG, USER_NICKER, value);
    }

    public String getUserAvatar(Context context){
        return SPUtil.getString(context, MOYU_CONFIG, USER_AVATAR, "");
    }

    public void setUserAvatar(Context context, String value){
        SPUtil.put(context, MOYU_CONFIG, USER_AVATAR, value);
    }



}
