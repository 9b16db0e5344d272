/*
 * Handles a tap on a push notification, choosing the path by whether the app process is alive. If
 * it is, the JSON payload from the "intentJson" extra goes either to GLMOYUPushLogic, when that
 * logic claims it, or to PushDeal followed by a click report to stat/push_stat.html. If it is not,
 * the payload is stored in GLPushUtil's static fields and passed to a freshly started launch
 * activity.
 */
package com.teldano.module.zhefengle.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.act.GLLaunchActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.helper.GLMOYUPushLogic;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLPushUtil;
import com.teldano.module.zhefengle.app.util.PushDeal;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Tracking runs before the null check, so it sees every broadcast, including one with no
        // intent.
        PushAutoTrackHelper.onBroadcastReceiver(this,context, intent);
        if (intent == null) {
            GLLog.trace("tag", "null intent");
            return;
        }
        String json = intent.getStringExtra("intentJson");
        GLLog.trace("tag", "json=" + json);

        boolean isAppRunning = SystemUtil.isAppRunning(context, context.getPackageName());
        if (isAppRunning) {
            GLLog.trace("NotificationReceiver", "the app process is alive");
            // Payloads claimed here are shown by the MOYU logic and are not reported as clicks.
            if (GLMOYUPushLogic.getInstance().checkMOYUPush(json)) {
                GLMOYUPushLogic.getInstance().showPushMessage(json, false);
            } else {
                PushDeal.newInstance(context, json);
                //上报推送点击信息
                setNotificationTemplateInAPP(context,json);
            }
        } else {
            // The payload is kept in two places, the static fields and the launch intent's extra.
            GLPushUtil.isOpenPushContent = true;
            GLPushUtil.mPushContent = json;
            Intent launchIntent = new Intent(context, GLLaunchActivity.class);
            launchIntent.putExtra("push_notif_click", true);
            launchIntent.putExtra("intentJson",json);
            // NEW_TASK is required when starting an activity from a receiver's non-activity
            // context; CLEAR_TOP removes activities above an existing launch activity in the task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }

    }

  /**
   * Reports a click (event code 2) for the push named by the payload's pushId field.
   */
  private void setNotificationTemplateInAPP(Context context, String data) {

        String pushIdValue="";
        try {
            // A null payload parses as an empty object, which then fails on the missing pushId
            // like any payload without it, so pushId is sent as an empty string.
            JSONObject jsonObject = new JSONObject(data == null ? "{}" : data);
            pushIdValue = jsonObject.getString("pushId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pushId", pushIdValue);
        params.put("event", 2);
        // The request runs on an IO thread and its result arrives on the main thread; success is
        // empty, so only MySubscriber's default failure handling has any effect.
        Subscription sub = RetrofitHelper.getHttpsApi().geTuiDetail("stat/push_stat.html", RetrofitHelper.getRequestParams(context, params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<Map<String, Object>>(context){
                @Override
                public void success(GsonResult<Map<String, Object>> result) {

                }
            });;
        addSubscription(context,sub);
    }
    /**
     * Registers the subscription with whichever base activity the context is; for any other
     * context it is not recorded anywhere.
     */
    public static void addSubscription(Context context ,Subscription sub){
      if(context instanceof GLParentActivity){
          ((GLParentActivity)context).addSubscription(sub);
      } else if(context instanceof GLParentDiaActivity){
          ((GLParentDiaActivity)context).addSubscription(sub);
      }
    }
}
