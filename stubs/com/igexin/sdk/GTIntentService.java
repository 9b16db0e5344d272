// Stand-in for the GeTui push SDK (com.igexin), not served by Maven: the service the SDK hands its events to.
// Events come in as an Intent: EXTRA_ACTION picks the callback, EXTRA_MESSAGE carries the message object
// (or "clientid" / "onlineState" / "pid" for the plain values).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_MESSAGE = "message";

    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
    public static final int THIRDPART_FEEDBACK = 10006;
    public static final int GET_SDKONLINESTATE = 10007;
    public static final int GET_SDKSERVICEPID = 10008;
    public static final int SET_TAG_RESULT = 10009;
    public static final int BIND_ALIAS_RESULT = 10010;
    public static final int UNBIND_ALIAS_RESULT = 10011;
    public static final int ACTION_NOTIFICATION_ARRIVED = 10012;
    public static final int ACTION_NOTIFICATION_CLICKED = 10013;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case GET_MSG_DATA:
                onReceiveMessageData(this, (GTTransmitMessage) message);
                break;
            case GET_CLIENTID:
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                break;
            case GET_SDKONLINESTATE:
                onReceiveOnlineState(this, intent.getBooleanExtra("onlineState", false));
                break;
            case GET_SDKSERVICEPID:
                onReceiveServicePid(this, intent.getIntExtra("pid", 0));
                break;
            case THIRDPART_FEEDBACK:
            case SET_TAG_RESULT:
            case BIND_ALIAS_RESULT:
            case UNBIND_ALIAS_RESULT:
                onReceiveCommandResult(this, (GTCmdMessage) message);
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(this, (GTNotificationMessage) message);
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(this, (GTNotificationMessage) message);
                break;
            default:
                break;
        }
    }
}
