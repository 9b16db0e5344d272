/*
 * Operations that message view holders call on the chat screen: collapsing and expanding the input
 * panel, footer clicks, sending messages, and whether long clicks are allowed.
 */
package com.mivonor.moyu.uikit.business.session.module;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

/**
 * 聊天界面基类封装ViewHolder所需的相关操作接口。
 */

public interface ModuleOpreateProxy {
    // 输入面板相关
    void shouldCollapseInputPanel();
    void onInputPanelExpand();

    void onItemFooterClick(MOYUMessage message);

    boolean sendMessage(MOYUMessage message);

    boolean isLongClickEnabled();
}
