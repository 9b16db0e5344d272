/*
 * Reports whether a sent message succeeded and delivers a decoded MoYuResProtocal response.
 */
package com.mivonor.im2.listener;

import com.mivonor.im2.protocal.MoYuResProtocal;

public interface MoYuMsgStatusCallBack {
    void onSendStatusChange(boolean isSuccess);
    void onReceived(MoYuResProtocal resProtocal);
}
