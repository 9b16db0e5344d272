/*
 * Receives an incoming message, already decoded into MOYUProtocal, for dispatch.
 */
package com.mivonor.im2.listener;

import com.mivonor.im2.protocal.MOYUProtocal;

public interface MoYuOnReceiveEventListener {
        void dispatchMsg(MOYUProtocal moyuProtocal);
}
