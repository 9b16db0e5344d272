/*
 * Singleton facade for the host app: init stores keys and host in MOYUConfigEntity and starts
 * MOYUUIKit and MOYUIMClient, while the setters forward user, shop and access settings to those
 * shared objects. A user ID set before init is kept here and handed to MOYUIMClient at the end of
 * init; loginOut releases the client and clears the user again.
 */
package com.mivonor.moyu.uikit.api.core;

import android.content.Context;
import android.text.TextUtils;

import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.mivonor.moyu.uikit.utils.SpHelp;
import com.mivonor.wj.manager.WJUploadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MOYU对接入方的入口：配置、用户信息、连接与退出
 */
public class MOYUIMKit {
    /**
     * volatile with double-checked locking in getInstance, so other threads see a fully built
     * instance.
     */
    private static volatile MOYUIMKit instance;

    private Context context;
    private String userID = "";
    private List<String> blackList = new ArrayList<>();

    private MOYUIMKit() {
    }

    public static MOYUIMKit getInstance() {
        if (instance == null) {
            synchronized (MOYUIMKit.class) {
                if (instance == null) {
                    instance = new MOYUIMKit();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param appKey    应用key
     * @param appSecret 应用密钥(签名用)
     * @param deviceId  设备ID
     * @param apiHost   http接口域名，为空时保留当前配置
     */
    public void init(Context context, String appKey, String appSecret, String deviceId, String apiHost) {
        // Prefers the application context so a passed Activity is not held; falls back to the
        // given context when it has none.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        MOYUConfigEntity.appKey = appKey;
        MOYUConfigEntity.appSecret = appSecret;
        if (!TextUtils.isEmpty(apiHost)) {
            // A host given with or without a trailing '/' is stored the same way, always ending in
            // '/'.
            MOYUConfigEntity.apiHost = apiHost.endsWith("/") ? apiHost : apiHost + "/";
        }
        // An empty deviceId keeps whatever device ID was stored before.
        if (!TextUtils.isEmpty(deviceId)) {
            SpHelp.getInstance().setDevicesId(this.context, deviceId);
        }
        //文件上传sdk使用同一组key
        MOYUConfigEntity.wjFileKey = WJUploadManager.getInstance(this.context, appKey, appSecret);
        // MOYUUIKit is initialised before MOYUIMClient, and both get the stored context.
        MOYUUIKit.init(this.context);
        MOYUIMClient.getInstance().init(this.context);
        // Replays a user ID set before init onto the freshly initialised client.
        if (!TextUtils.isEmpty(userID)) {
            MOYUIMClient.getInstance().setCurrentUserId(userID);
        }
    }

    public void setLogLevel(int level) {
        MOYULog.setLevel(level);
    }

    public String getAppKey() {
        return MOYUConfigEntity.appKey;
    }

    public void setUserID(String userID) {
        // null becomes "", and the same value goes to MOYUIMClient and MOYUUIKit so all three hold
        // the same ID.
        this.userID = userID == null ? "" : userID;
        MOYUIMClient.getInstance().setCurrentUserId(this.userID);
        MOYUUIKit.setAccount(this.userID);
    }

    public String getUserID() {
        return userID;
    }

    /**
     * 设置当前会话的店铺，空表示平台客服
     */
    public void setShopID(String shopID) {
        // Both null and "" are stored as null.
        MOYUConfigEntity.shopID = TextUtils.isEmpty(shopID) ? null : shopID;
    }

    public String getShopID() {
        return MOYUConfigEntity.shopID;
    }

    public void setBlackList(List<String> blackList) {
        // null becomes a new empty list; a given list is stored as is, not copied.
        this.blackList = blackList == null ? new ArrayList<>() : blackList;
    }

    /**
     * 接入方式：0 平台客服，1 店铺客服(会话列表)
     */
    public void setAccessType(int accessType) {
        MOYUIMClient.getInstance().setAccessType(accessType);
    }

    public int getAccessType() {
        return MOYUIMClient.getInstance().getAccessType();
    }

    public void setAppVersion(String appVersion) {
        MOYUConfigEntity.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        MOYUConfigEntity.appName = appName;
    }

    /**
     * 用户昵称和头像
     */
    public void setUserData(String nickName, String avatar) {
        // Before init there is no context, so the nickname and avatar are dropped without notice.
        if (context == null) {
            return;
        }
        SpHelp.getInstance().setUserNicker(context, nickName == null ? "" : nickName);
        SpHelp.getInstance().setUserAvatar(context, avatar == null ? "" : avatar);
    }

    /**
     * 连接客服长连接，鉴权完成后回调 true，失败回调 false
     */
    public void connect(MOYUObserver<Boolean> result) {
        MOYUIMClient.getInstance().connect(result);
    }

    /**
     * 退出登录：断开连接，清除用户
     */
    public void loginOut() {
        MOYUIMClient.getInstance().release();
        userID = "";
        MOYUIMClient.getInstance().setCurrentUserId("");
        MOYUUIKit.logout();
    }

    public void saveLog(String log) {
        MOYUIMClient.getInstance().saveLog(log);
    }

    public <T> T getService(Class<T> service) {
        return MOYUIMClient.getInstance().getService(service);
    }
}
