/*
 * Builds a table from int message types to handler instances and looks handlers up in it. The
 * table is created on the first lookup rather than at class load. After that, each type returns
 * the same shared handler object on every call.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol;

import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUCommonDataReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUDeleteReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUEndSessionReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUKickOutReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUReadMsgReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUResAssignStatusReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUResManualServiceReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYUResMenuServiceReceiptStrategy;
import com.mivonor.moyu.uikit.protocal.receive.protocol.imp.MOYURevertReceiptStrategy;

import java.util.HashMap;
import java.util.Map;

public class MOYUReceiptProtocolStrategyFactory {
    /**
     * Null until the first call to getReceiptHandleStrategy; holds nine entries once built.
     */
    private static Map<Integer,MOYUIReceiptProtocolStrategy> receiptHandleStrategyMap;

    // maps protocol message types to their receipt handlers
    private static void initMap(){
        // A fresh map is created here, and this method is only reached while the field is still
        // null.
        receiptHandleStrategyMap = new HashMap<>();

        // Keys are protocol message type codes. Each key appears once, so no entry overwrites
        // another.
        receiptHandleStrategyMap.put(202, new MOYUCommonDataReceiptStrategy());
        receiptHandleStrategyMap.put(400, new MOYUReadMsgReceiptStrategy());
        receiptHandleStrategyMap.put(203, new MOYUResAssignStatusReceiptStrategy());
        receiptHandleStrategyMap.put(103, new MOYUResManualServiceReceiptStrategy());
        receiptHandleStrategyMap.put(204, new MOYUResMenuServiceReceiptStrategy());
        receiptHandleStrategyMap.put(200, new MOYUKickOutReceiptStrategy());
        receiptHandleStrategyMap.put(201, new MOYUEndSessionReceiptStrategy());
        receiptHandleStrategyMap.put(402, new MOYURevertReceiptStrategy());
        receiptHandleStrategyMap.put(401, new MOYUDeleteReceiptStrategy());
    }

    /**
     * Returns null for a type with no entry, for example 999, so callers must check for null
     * before calling handleReceipt. Type 202, for example, returns the shared
     * MOYUCommonDataReceiptStrategy instance.
     */
    public static MOYUIReceiptProtocolStrategy getReceiptHandleStrategy(int messageType){
        if(receiptHandleStrategyMap == null){
            initMap();
        }
        return receiptHandleStrategyMap.get(messageType);
    }

}
