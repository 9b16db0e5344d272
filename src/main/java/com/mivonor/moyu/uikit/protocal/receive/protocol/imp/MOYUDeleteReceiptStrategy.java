/*
 * Handles a receipt that lists message ids. The data string is parsed with Gson into
 * MoYuSimpleMsgIdsPOJO, and each id is reported to the chat listener's onDelete on the main
 * thread.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.message.common.MoYuSimpleMsgIdsPOJO;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.google.gson.Gson;

import java.util.List;

public class MOYUDeleteReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
        onRevert(moyuProtocal);
    }

    private void onRevert(MOYUProtocal moyuProtocal) {
        String data = moyuProtocal.getData();
        MoYuSimpleMsgIdsPOJO revert = new Gson().fromJson(data, MoYuSimpleMsgIdsPOJO.class);
        final List<Long> msgIds = revert.getMsgIds();
        // One task is posted per id, in list order, so the listener sees deletions in that order;
        // an empty list posts nothing.
        for (int i = 0; i < msgIds.size(); i++) {
            // A final copy of i is needed because the lambda runs after the loop has moved on and
            // may only capture effectively final locals.
            final int index = i;
            handler.post(() -> {
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onDelete(msgIds.get(index));
            });
        }
    }
}
