/*
 * On this receipt, logs a fixed debug line and posts a main-thread task asking the chat listener
 * to request the menu. The private method shares the name onResManualService with the
 * manual-service strategy, but its behaviour differs.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUResMenuServiceReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onResManualService(moyuProtocal);
    }

    private void onResManualService(MOYUProtocal moyuProtocal) {
        MOYULog.d(getClass(), "收到服务端回过来的------客服状态发生了变更");
        handler.post(() -> {
            MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onRequestMenu();
        });
    }
}
