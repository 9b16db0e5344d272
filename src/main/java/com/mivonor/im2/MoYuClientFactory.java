/*
 * Hands every caller the one shared UDP client through the client interface.
 */
package com.mivonor.im2;

import com.mivonor.im2.interf.MoYuClientInterface;

public class MoYuClientFactory {

    public static MoYuClientInterface getIMSClient(){
        return MoYuUdpClient.getInstance();
    }

}
