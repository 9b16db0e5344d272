/*
 * Broadcast receiver whose only work is handing each broadcast, with its context and intent, to
 * the Sensors Data push auto-tracking helper.
 */
package com.teldano.module.zhefengle.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class GettuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context, intent);
    }
}
