/*
 * On a kick-out receipt, logs a fixed line and posts one main-thread task that notifies the chat
 * listener and then releases the client.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUKickOutReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onKickOut(moyuProtocal);
    }

    private void onKickOut(MOYUProtocal moyuProtocal) {
        MOYULog.d(getClass(), "收到服务端回过来的------多设备登录时踢出消息");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is reached through the client, so it is notified before release()
                // is called in the same task.
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onKickOut();
                MOYUIMClient.getInstance().release();
            }
        });
    }
}
