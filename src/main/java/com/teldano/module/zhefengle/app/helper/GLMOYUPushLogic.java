/*
 * Recognises customer-service pushes and shows them. A push JSON counts when its top level has the
 * customerServicePush key. In the app, the push is turned into a MyUnReadMsg and shown as a
 * floating notice; after a notification tap, the message page is opened instead. Both paths go
 * through a main-thread Handler because pushes may arrive on any thread, and one lazily created
 * instance is shared.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldano.module.zhefengle.app.pojo.MyUnReadMsg;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.RomUtils.FloatWindowManager;
import com.teldano.module.zhefengle.app.view.GLNotifyMessageContral;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 墨鱼客服推送处理
 * 在App里：顶部悬浮窗提示新消息；点击通知栏：进入客服页面
 */
public class GLMOYUPushLogic {
    private static final String TAG = "GLMOYUPushLogic";

    /**拉入客服服务（与 PushDeal 同一个 key）*/
    private static final String CUSTOMER_SERVICE_PUSH = "customerServicePush";

    private static GLMOYUPushLogic instance;

    /**
     * Bound to the main looper, so posted UI work runs on the main thread whatever thread called.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private GLMOYUPushLogic() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GLMOYUPushLogic getInstance() {
        if (instance == null) {
            instance = new GLMOYUPushLogic();
        }
        return instance;
    }

    /**
     * 是否是客服推送
     */
    public boolean checkMOYUPush(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Only the presence of the key is checked, not its value; malformed JSON counts as not
            // a customer-service push.
            return new JSONObject(json).has(CUSTOMER_SERVICE_PUSH);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * @param isInApp true：在App里收到，悬浮窗提示；false：点击通知进来，直接进入客服页面
     */
    public void showPushMessage(String json, boolean isInApp) {
        GLLog.trace(TAG, "showPushMessage " + isInApp + " " + json);
        if (isInApp) {
            final MyUnReadMsg unReadMsg = toUnReadMsg(json);
            // A push that fails to parse shows nothing.
            if (unReadMsg != null) {
                // 推送可能在子线程收到，悬浮窗要在主线程添加
                mMainHandler.post(() -> GLNotifyMessageContral.getInstance().showNotify(unReadMsg));
            }
        } else {
            mMainHandler.post(() -> GLNotifyMessageContral.getInstance().jumpMessageActivity());
        }
    }

    /**
     * 是否有悬浮窗权限（没有权限时后台客服推送不提示）
     */
    public boolean overlayPermission(Context context) {
        return FloatWindowManager.checkPermission(context);
    }

    /**
     * 推送内容转成未读消息：没有未读数时按 1 条，没有时间时取当前时间，没有消息内容时用推送正文
     */
    private MyUnReadMsg toUnReadMsg(String json) {
        try {
            JSONObject push = new JSONObject(json);
            JSONObject msg = new JSONObject();
            // Example: a push of only body "hi" gives count 1, the current time as HH:mm, and
            // payload "hi"; optString gives an empty string when body is missing too.
            msg.put("unReadMessageCount", push.optInt("unReadMessageCount", 1));
            msg.put("time", push.optString("time",
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date())));
            msg.put("lastSessionMessagePayload", push.optString("lastSessionMessagePayload", push.optString("body")));
            // Round-trips through JSON text so Gson fills MyUnReadMsg with its own field mapping.
            return new Gson().fromJson(msg.toString(), MyUnReadMsg.class);
        } catch (JSONException e) {
            // Invalid JSON returns null, which showPushMessage treats as nothing to show.
            return null;
        }
    }
}
