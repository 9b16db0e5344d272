/*
 * Accepts receipts and does nothing with them, so any receipt routed here is silently dropped.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;

public class MOYUResReadMsgReceiptStrategy implements MOYUIReceiptProtocolStrategy {
    @Override
    public void handleReceipt(MOYUProtocal moyuProtocal) {
    }
}
