/*
 * Decides, message by message, whether revoking should ignore it.
 */
package com.mivonor.moyu.uikit.business.session.module;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

/**
 * 消息撤回过滤器
 */

public interface MsgRevokeFilter {

    boolean shouldIgnore(MOYUMessage msg);
}
