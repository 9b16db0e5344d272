/*
 * Callback the host implements to handle a link tapped inside a message.
 */
package com.mivonor.moyu.uikit.api.model.session;

/**
 * 消息中链接点击监听
 */
public interface MOYUUrlClickListener {
    void onUrlClick(String url);
}
