/*
 * Sorts each response before a subclass sees it. Any response whose code is UN_AUTH first asks the
 * client's MOYUChatEvent service to re-authenticate and then calls the onReAuth hook. Among the
 * rest, a type equal to SERVER_ERROR goes to onServerError and anything else goes to onReceive.
 * The onSendStatusChange method is left empty.
 */
package com.mivonor.moyu.uikit.protocal.message.callback;

import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.protocal.MoYuResProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;

public abstract class MoYuMsgCallBackWrap implements MoYuMsgStatusCallBack {
    @Override
    public void onReceived(MoYuResProtocal resProtocal) {
        // Both branches test UN_AUTH first, so an unauthorised code wins whatever the type is.
        if (resProtocal.getType() == MoYuProtocalErrorCode.SERVER_ERROR) {
            if (resProtocal.getCode() == MoYuProtocalErrorCode.UN_AUTH) {
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onReAuth();
                onReAuth();
            } else {
                onServerError(resProtocal);
            }
        } else {
            if (resProtocal.getCode() == MoYuProtocalErrorCode.UN_AUTH) {
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onReAuth();
                onReAuth();
            } else {
                onReceive(resProtocal);
            }
        }
    }

    public abstract void onReceive(MoYuResProtocal resProtocal);

    protected void onServerError(MoYuResProtocal resProtocal) {
    }

    @Override
    public void onSendStatusChange(boolean isSending) {

    }

    protected void onReAuth() {
    }
}
