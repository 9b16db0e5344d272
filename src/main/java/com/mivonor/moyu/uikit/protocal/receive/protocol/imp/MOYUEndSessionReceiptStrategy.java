/*
 * On an end-session receipt, logs a fixed line and then, on the main thread, reports the end of
 * the session for the protocol's spId to the chat listener and asks it for the menu.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUEndSessionReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onEndSession(moyuProtocal);
    }

    private void onEndSession(MOYUProtocal moyuProtocal) {
        handlerEndSession(moyuProtocal);
    }

    private void handlerEndSession(MOYUProtocal moyuProtocal) {
        MOYULog.d(getClass(), "收到服务端回过来的------结束人工服务");
        // Both calls share one posted task, so onEndSession always runs before onRequestMenu.
        handler.post(() -> {
            MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onEndSession(moyuProtocal.getSpId());
            MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onRequestMenu();
        });
    }
}
