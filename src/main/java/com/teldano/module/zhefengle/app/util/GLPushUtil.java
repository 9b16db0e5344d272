/*
 * Handles an incoming push message given as JSON text and decides how to surface it from whether
 * the app is in the foreground. In the foreground, a message with a nonzero showMsg is passed to
 * GLMOYUPushLogic or shown through DialogActivity. In the background, it becomes a system
 * notification whose tap is sent as a broadcast to NotificationClickReceiver carrying the same
 * JSON, and a statistics request is then sent to the server. The application context and
 * NotificationManager are cached in static fields on first use and shared by the notification and
 * statistics steps.
 */
package com.teldano.module.zhefengle.app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.DialogActivity;
import com.teldano.module.zhefengle.app.application.ZFLAppLifeCycle;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.helper.GLMOYUPushLogic;
import com.teldano.module.zhefengle.app.receiver.NotificationClickReceiver;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送处理工具类
 */
public class GLPushUtil {
    private static final String TAG = "GLPushUtil";
    public static int mClientIdNUmber = 0;
    public static String mClientCID = "";
    public static boolean isOpenPushContent = false;
    public static String mPushContent = null;

    private static Context mContext;

    private static NotificationManager mNotificationManager;

    /**
     * Extra key that marks a broadcast as coming from a notification tap.
     */
    public static final String PUSH_NOTIF_CLICK = "push_notif_click";
    /**
     * Extra key under which the raw push JSON is passed to DialogActivity and to the notification
     * click broadcast.
     */
    public static final String INTENT_JSON = "intentJson";

    private GLPushUtil() {
    }

    /**
     * Throws JSONException when content is not a JSON object or showMsg cannot be read as an int;
     * messages without both title and body are ignored.
     */
    public static void onPush(Context context, String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        Log.d("123", "onPush");
        if (jsonObject.has("title") && jsonObject.has("body")) {
            String jsonStr = jsonObject.toString();
            GLLog.trace(TAG, "推送json-->" + jsonStr);
            System.out.println(jsonStr);
            //在App里
            if(ZFLAppLifeCycle.isInApp()){
                if(jsonObject.has("showMsg")){
                    // A missing showMsg is handled the same as 0: nothing is shown while the app
                    // is in front.
                    if (jsonObject.getInt("showMsg") != 0) {//0不处理推送消息
                        GLLog.trace("showMsg", "showMsg------"+jsonObject.getInt("showMsg"));
                        boolean isMOYUPush = GLMOYUPushLogic.getInstance().checkMOYUPush(jsonStr);
                        if(isMOYUPush){
                            GLMOYUPushLogic.getInstance().showPushMessage(jsonStr, true);
                        }else{
                            Intent intent = new Intent(context, DialogActivity.class);
                            intent.putExtra(INTENT_JSON, jsonStr);
                            // NEW_TASK lets startActivity work when context is not an Activity,
                            // such as the application context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            }else{//在后台
                boolean isMOYUPush = GLMOYUPushLogic.getInstance().checkMOYUPush(jsonStr);
                if(isMOYUPush){
                    // In the background, a MOYU push without overlay permission is dropped
                    // entirely: no notification and no statistics request.
                    if(!GLMOYUPushLogic.getInstance().overlayPermission(ZFLApplication.getIns()))
                        return;
                }
                createMessageNotification(jsonObject.getString("title"), jsonObject.getString("body"), jsonStr);
                // The statistics request is sent only for pushes that reach the notification,
                // which happens only in the background branch.
                SetNotificationTemplate(jsonStr);//统计推送
            }
        }
    }

    /**
     * Lazily fills both caches; the stored context is the application context, so the manager does
     * not depend on any activity.
     */
    private static void initNotificationManager() {
        if (mContext == null)
            mContext = ZFLApplication.getIns().getApplicationContext();
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void createMessageNotification(String title, CharSequence body, String jsonStr) {
        initNotificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on a notification needs a channel, so the channel is created before each
            // post with the id "1" that the builder below uses.
            createNotificationChannel(mNotificationManager);
        }

        // Gives an id in 0..999, e.g. Math.random() returning 0.4567 gives 456. The same value is
        // the PendingIntent request code, so a repeated id replaces the earlier notification and,
        // through FLAG_UPDATE_CURRENT, its extras.
        int notificationId = (int) (Math.random() * 1000);
        Intent intent = new Intent(mContext, NotificationClickReceiver.class);
        intent.putExtra(PUSH_NOTIF_CLICK, true);
        intent.putExtra(INTENT_JSON, jsonStr);


        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = mContext;
            int requestCode = notificationId;
            // FLAG_IMMUTABLE is added from M upward; FLAG_UPDATE_CURRENT lets a reused
            // request code pick up the new extras.
            int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            // The analytics hooks get the same context, request code, intent and flags as
            // getBroadcast, so they track exactly the PendingIntent that is attached.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
            pi = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestCode, intent, flags);
        } else {
            Context context = mContext;
            int requestCode = notificationId;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
            pi = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, requestCode, intent, flags);
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification = new Notification.Builder(mContext)
                    .setTicker(GLResourcesUtil.getString(R.string.app_name)) // 消息出现时显示
                    .setAutoCancel(true)
                    .setContentIntent(pi) // 点击后执行intent，即创建pendingIntent时的intent
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setContentTitle(title) // 标题
                    .setContentText(body) // 内容
                    .setSmallIcon(R.drawable.ic_icon)// 状态栏图片
                    .build();
        } else {
            // This channel id must match the one created in createNotificationChannel, or the
            // notification is not shown on API 26 and later.
            notification = new Notification.Builder(mContext, "1")
                    .setTicker(GLResourcesUtil.getString(R.string.app_name)) // 消息出现时显示
                    .setAutoCancel(true)
                    .setContentIntent(pi) // 点击后执行intent，即创建pendingIntent时的intent
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setContentTitle(title) // 标题
                    .setContentText(body) // 内容
                    .setSmallIcon(R.drawable.ic_icon)// 状态栏图片
                    .build();
        }
        // Passes the built notification to GLNotificationUtil before it is posted.
        GLNotificationUtil.getIns(mContext).setCurrentNotification(notification);
        // 通过NotificationManager 发出通知
        NotificationManager notificationManager = mNotificationManager;
        notificationManager.notify(notificationId, notification);
        // Reports the posted notification to the analytics helper with the same id and object
        // passed to notify.
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Creates channel "1", named "notification", with default importance, green lights and badges;
     * creating a channel that already exists does not reset settings the user changed.
     */
    @TargetApi(26)
    private static void createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "1";
        String channelName = "notification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        //最后在notificationmanager中创建该通知渠道
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.GREEN);
        mChannel.setShowBadge(true);
        notificationManager.createNotificationChannel(mChannel);
    }

    private static String statId = null;

    /**
     * Reads pushId from the message and sends it with event 1 to stat/push_stat.html, subscribing
     * on an IO thread and observing on the main thread; the success callback does nothing.
     */
    private static void SetNotificationTemplate(String content) {
        try {
            statId = new JSONObject(content).getString("pushId");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("pushId", statId);
        paramsMap.put("event", 1);
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .geTuiDetail("stat/push_stat.html", RetrofitHelper.getRequestParams(mContext, paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> data) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Ties the subscription to an activity's lifecycle only when mContext is a GLParentActivity or
     * GLParentDiaActivity; for any other context the subscription is not kept anywhere.
     */
    public static void addSubscription(Subscription s) {
        if (mContext instanceof GLParentActivity) {
            ((GLParentActivity) mContext).addSubscription(s);
        } else if (mContext instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) mContext).addSubscription(s);
        }
    }
}
