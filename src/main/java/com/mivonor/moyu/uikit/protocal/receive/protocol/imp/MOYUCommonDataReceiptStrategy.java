/*
 * Turns a common-data receipt into a MOYUMessage and delivers it to the chat listener. Parsing and
 * stamping happen on the calling thread; only the onRecieveMessage call is posted to the main
 * thread through the shared handler.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.mivonor.moyu.uikit.utils.MOYULog;
import com.google.gson.Gson;

import java.util.HashMap;

public class MOYUCommonDataReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onCommonData(moyuProtocal);
    }

    private void onCommonData(MOYUProtocal moyuProtocal) {
        // The parser can return null, and the null checks below guard every use of the message
        // before delivery.
        MOYUMessage moyuMessage = MOYUCommonDataPayloadFactory.parseMOYUMessage(moyuProtocal.getData());
        if (moyuMessage != null) {
            // The time comes from the local clock at receipt, not from the payload; uType, the
            // parent protocol and the shop id are also set here.
            moyuMessage.setT(System.currentTimeMillis());
            moyuMessage.setuType(2);
            moyuMessage.setParent(moyuProtocal);
            moyuMessage.setShopID(moyuProtocal.getSpId());
            MOYULog.i("shopID___ " + moyuProtocal.getSpId());
        }
        if (moyuMessage != null) {
            MOYULog.i("receive_commondata_message__content " + moyuMessage);
            MOYULog.i("receive_commondata_message__type: " + moyuMessage.getDataType());
        }
        // String.valueOf writes "null" when parsing produced no message, so this log line is still
        // written.
        MoYuLog.log(MOYUCommonDataReceiptStrategy.class.getSimpleName(), String.valueOf(moyuMessage));
        handler.post(() -> {
            // Runs later on the main thread with the same message reference.
            MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onRecieveMessage(moyuMessage);
        });
    }

    /**
     * When the message quotes another, this copies the quoted message's id into refId. It then
     * serializes a map with keys "message" and "quoteMessage" to JSON, stores that as the new
     * payload and sets data type 1003. The map is serialized before setPayload runs, so the JSON
     * holds the message's earlier payload. A message with no refMsg is left untouched.
     */
    private static void doRefMsg(MOYUMessage moyuMessage) {
        MOYUMessage refMsg = moyuMessage.getRefMsg();
        if (refMsg != null) {
            moyuMessage.setRefId(refMsg.getMsgId());
            HashMap<String, MOYUMessage> payloadMap = new HashMap<>();
            payloadMap.put("message", moyuMessage);
            payloadMap.put("quoteMessage", refMsg);
            String refPayload = new Gson().toJson(payloadMap);
            moyuMessage.setPayload(refPayload);
            moyuMessage.setDataType(1003);
        }
    }
}
