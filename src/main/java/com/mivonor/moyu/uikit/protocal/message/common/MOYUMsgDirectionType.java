/*
 * Integer constants marking a message as outgoing (1) or incoming (2).
 */
package com.mivonor.moyu.uikit.protocal.message.common;

public class MOYUMsgDirectionType {
    public static final int Out = 1;
    public static final int In = 2;

}
