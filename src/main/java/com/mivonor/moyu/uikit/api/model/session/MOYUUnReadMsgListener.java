/*
 * Callback the host implements to receive the unread-message info each time it changes.
 */
package com.mivonor.moyu.uikit.api.model.session;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;

/**
 * 未读消息数变化监听
 */
public interface MOYUUnReadMsgListener {
    void onUnReadMsgChange(MOYUUnReadMsg unReadMsg);
}
