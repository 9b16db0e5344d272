/*
 * Parses an assignment-status receipt into MOYUResAssignStatus on the calling thread and posts it
 * to the chat listener's onAssignStatus on the main thread.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResAssignStatus;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;

public class MOYUResAssignStatusReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onAssignStatus(moyuProtocal);
    }

    private void onAssignStatus(MOYUProtocal moyuProtocal) {
        // Parsing happens before posting, so the main-thread task only delivers the result. The
        // local is effectively final, which lets the anonymous Runnable capture it.
        MOYUResAssignStatus moyuResAssignStatus = MOYUProtocalFactory.parseMOYUResAssignStatus(moyuProtocal.getData());
        handler.post(new Runnable() {
            @Override
            public void run() {
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onAssignStatus(moyuResAssignStatus);
            }
        });
    }
}
