/*
 * Handles the manual-service response by writing a fixed debug log line. No listener is called and
 * no task is posted to the main thread.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUResManualServiceReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onResManualService(moyuProtocal);
    }

    private void onResManualService(MOYUProtocal moyuProtocal) {
        MOYULog.d(getClass(), "收到服务端回过来的------转人工操作成功");
    }
}
