/*
 * Handles a common-data response by parsing the data string twice. The first parse yields a
 * MOYUMessage that gets uType 2 and its parent protocol. The second yields a MOYUResCommonData
 * that is logged and delivered to the chat listener's onResMessage. Delivery happens on the
 * calling thread, not through the main-thread handler.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;

public class MOYUResCommonDataReceiptStrategy implements MOYUIReceiptProtocolStrategy {


    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onResCommonData(moyuProtocal);
    }

    private void onResCommonData(MOYUProtocal moyuProtocal) {
        MOYUMessage moyuMessage = MOYUCommonDataPayloadFactory.parseMOYUMessage(moyuProtocal.getData());
        if (moyuMessage != null) {
            moyuMessage.setuType(2);
            moyuMessage.setParent(moyuProtocal);
        }

        // Parsed from the same raw data string as the message above; this object is the value
        // passed to onResMessage.
        MOYUResCommonData moyuResCommonData = MOYUProtocalFactory.parseResCommonData(moyuProtocal.getData());
        MOYULog.i("common响应： " + moyuProtocal.getData());
        MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onResMessage(moyuResCommonData);
    }
}
