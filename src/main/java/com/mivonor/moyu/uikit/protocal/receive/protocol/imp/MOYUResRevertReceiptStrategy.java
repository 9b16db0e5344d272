/*
 * Handles a revert response. The data is parsed into a MOYUMessage, which is given uType 2 and its
 * parent protocol, and separately into a MOYURevert that is passed to the chat listener's
 * onResDelete. The listener call runs on the calling thread rather than being posted to the
 * main-thread handler.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYURevert;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;

public class MOYUResRevertReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onResRevert(moyuProtocal);
    }

    private void onResRevert(MOYUProtocal moyuProtocal) {
        MOYUMessage moyuMessage = MOYUCommonDataPayloadFactory.parseMOYUMessage(moyuProtocal.getData());
        if (moyuMessage != null) {
            moyuMessage.setuType(2);
            moyuMessage.setParent(moyuProtocal);
        }

        // Both parsers read the same raw string; the MOYURevert result is what onResDelete
        // receives.
        MOYURevert revert = MOYUProtocalFactory.parsePRevert(moyuProtocal.getData());
        MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onResDelete(revert);
    }
}
