/*
 * Receives callbacks from the Getui push SDK. Pass-through payloads are decoded to text and handed
 * to GLPushUtil.onPush, but only while GLNotificationUtil allows notifications. The first
 * non-empty client id is stored in GLPushUtil, sets up push tags and aliases, registers analytics
 * properties and sends the install event at most once, guarded by a LoginHelper flag. Command
 * results are sent by action code to handlers that read their result fields.
 */
package com.teldano.module.zhefengle.app.service;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.GLGetuiUtil;
import com.teldano.module.zhefengle.app.util.GLNotificationUtil;
import com.teldano.module.zhefengle.app.util.GLPushUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;

import org.json.JSONException;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class IntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    //消息回调处理
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The tracking hook is called before the opt-out check, so it also sees messages that are
        // then dropped.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);

        //如果不允许接受通知类消息,直接返回
        if (!GLNotificationUtil.isReceiveNotify()) {
            return;
        }

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        byte[] payload = msg.getPayload();

        String command = msg.toString();


        Log.d("touchuanxiaoxi", "1  "+command);
        String data = null;
        if (payload != null) {
            // new String(byte[]) decodes with the platform default charset. A JSONException from
            // onPush is only printed, and a null payload is ignored.
            data = new String(payload);
            Log.d("touchuanxiaoxi", "2 "+data);
            try {
                GLPushUtil.onPush(context, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //sdk返回clientId
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("tag", "cid=" + clientid);
        // Proceeds only while the GLPushUtil counter is 0 and the id is non-empty. Incrementing
        // the counter after storing the id keeps later client-id callbacks in this process from
        // repeating the setup.
        if (GLPushUtil.mClientIdNUmber == 0 && !TextUtils.isEmpty(clientid)) {
            GLPushUtil.mClientCID = clientid;
            GLGetuiUtil.setPushTagAndAlias(context);
            GLPushUtil.mClientIdNUmber = GLPushUtil.mClientIdNUmber + 1;

            GLSensorsdataUtil.registerSuperProperties();

            //保证只神策触发一次App Install 事件
            if (!LoginHelper.isAppInstall(context)){
                GLSensorsdataUtil.sendAppInstallEvent(context);
                LoginHelper.setAppInstall(context,true);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    //发送消息后服务器回执
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        int action = cmdMessage.getAction();

        // The action code decides which command subtype the message is cast to; codes not listed
        // here are ignored.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10010)) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

        // A click is only passed to the tracking hook; no other handling happens here.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
    }

    /**
     * 设置标签结果
     *
     * @param setTagCmdMessage
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMessage) {
        String sn = setTagCmdMessage.getSn();
        String code = setTagCmdMessage.getCode();
        // Integer.valueOf throws NumberFormatException when the code is not numeric; the two alias
        // handlers below parse their codes the same way.
        int status = Integer.valueOf(code);
    }

    /**
     * 绑定别名结果
     *
     * @param bindAliasCmdMessage
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();
        int status = Integer.valueOf(code);
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unbindAliasCmdMessage) {
        String sn = unbindAliasCmdMessage.getSn();
        String code = unbindAliasCmdMessage.getCode();
        int status = Integer.valueOf(code);
    }

    /**
     * 回执发送结果
     *
     * @param feedbackCmdMessage
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
        String appid = feedbackCmdMessage.getAppid();
        String taskId = feedbackCmdMessage.getTaskId();
        String actionId = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();
        String cid = feedbackCmdMessage.getClientId();
    }

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }
}
