/*
 * Contract for receipt handlers, each of which receives the whole MOYUProtocal. The handler field
 * is implicitly static and final, so every implementation shares one Handler bound to the main
 * Looper.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol;

import android.os.Handler;
import android.os.Looper;

import com.mivonor.im2.protocal.MOYUProtocal;

public interface MOYUIReceiptProtocolStrategy {
    String TAG = MOYUIReceiptProtocolStrategy.class.getName();

    Handler handler = new Handler(Looper.getMainLooper());

    void handleReceipt(MOYUProtocal moyuProtocal);
}
