package com.mivonor.moyu.uikit.business.session.module;

import com.mivonor.moyu.uikit.common.media.model.GLImage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.io.File;

/**
 * 会话窗口提供给子模块(消息列表、输入面板、消息项)的代理接口
 */
public interface ModuleProxy {

    // 发送消息
    boolean sendMessage(MOYUMessage msg);

    // 插入本地消息，不发送
    void insertMessage(MOYUMessage msg);

    // 消息输入区展开时候的处理
    void onInputPanelExpand();

    // 应当收起输入区
    void shouldCollapseInputPanel();

    // 是否正在录音
    boolean isLongClickEnabled();

    // 消息底部点击
    void onItemFooterClick(MOYUMessage message);

    // 列表滚动到底部
    void onScrollToBottom();

    // 引用消息
    void quoteMessage(MOYUMessage message);

    // 是否正在引用消息
    boolean isQuoteMessage();

    // 关闭引用
    void closeQuoteView();

    // 发送选中的图片或视频
    void pickedFileSend(File file, GLImage glImage);
}
