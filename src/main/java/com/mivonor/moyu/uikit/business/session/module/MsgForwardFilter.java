/*
 * Decides, message by message, whether forwarding should ignore it.
 */
package com.mivonor.moyu.uikit.business.session.module;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

/**
 * 消息转发过滤器
 */

public interface MsgForwardFilter {

    boolean shouldIgnore(MOYUMessage imMessage);

}
