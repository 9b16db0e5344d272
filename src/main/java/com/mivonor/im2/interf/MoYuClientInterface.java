/*
 * Declares the client contract: initialisation with a Context, connecting, reconnecting and
 * disconnecting, status queries, and sending a MOYUProtocal with an optional receipt and a status
 * callback.
 */
package com.mivonor.im2.interf;

import android.content.Context;

import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.protocal.MOYUProtocal;

public interface MoYuClientInterface extends MoYuEventInterface{
    void init(Context context);
    void disConnect();
    void connect();
    int getConnectStatus();
    void sendMsg(MOYUProtocal moyuProtocal, boolean receiptOrNot, MoYuMsgStatusCallBack moYuMsgStatusCallBack);
    void reConnect();
    boolean isClosed();

}
