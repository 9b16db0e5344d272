/*
 * Declares add/remove pairs for connection-status and receive listeners, plus one settable
 * configuration listener. MoYuLog reads enableLog through getMoYuConfigListener on the factory's
 * client, so the configuration listener must be set before anything logs.
 */
package com.mivonor.im2.interf;

import com.mivonor.im2.listener.MoYuConfigListener;
import com.mivonor.im2.listener.MoYuConnectStatusCallback;
import com.mivonor.im2.listener.MoYuOnReceiveEventListener;

public interface MoYuEventInterface {
    void addMoYuConnectStatusListener(MoYuConnectStatusCallback moYuConnectStatusCallback);
    void removeMoYuConnectStatusListener(MoYuConnectStatusCallback moYuConnectStatusCallback);
    void addMoYuOnReceiveListener(MoYuOnReceiveEventListener moYuOnReceiveEventListener);
    void removeMoYuOnReceiveListener(MoYuOnReceiveEventListener moYuOnReceiveEventListener);
    void setMoYuConfigListener(MoYuConfigListener moYuConfigListener);
    MoYuConfigListener getMoYuConfigListener();
}
