/*
 * Lets the host app supply its own push text for a given message.
 */
package com.mivonor.moyu.uikit.api.model.push;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

/**
 * 自定义推送文案
 */
public interface CustomPushContentProvider {
    String getPushContent(MOYUMessage message);
}
