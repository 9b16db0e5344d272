/*
 * Parses a read-message receipt into MOYUReadMsgInfo, logs it and calls the chat listener's
 * onReadMsg. This call is made on the calling thread, not posted through the main-thread handler.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.c.MOYUReadMsgInfo;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUReadMsgReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        MOYUReadMsgInfo moyuReadMsgInfo = MOYUProtocalFactory.parseMOYUReadMsgInfo(moyuProtocal.getData());
        MOYULog.i("MOYUReadMsgReceiptStrategy__ " + moyuReadMsgInfo.toString());

        // Runs synchronously, so the listener must cope with calls from whatever thread delivers
        // receipts.
        MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onReadMsg(moyuReadMsgInfo);
    }
}
