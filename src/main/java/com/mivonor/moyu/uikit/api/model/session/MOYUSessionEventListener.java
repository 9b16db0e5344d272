package com.mivonor.moyu.uikit.api.model.session;

import android.content.Context;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;

/**
 * 会话窗口消息列表的事件监听
 */
public interface MOYUSessionEventListener {

    // 头像点击事件
    void onAvatarClicked(Context context, MOYUMessage message);

    // 头像长按事件
    void onAvatarLongClicked(Context context, MOYUMessage message);

    // 已读回执点击事件
    void onAckMsgClicked(Context context, MOYUMessage message);

    // 订单消息点击事件
    void onOrderItemClicked(Context context, MOYUOrderPayload orderPayload);

    // 商品消息点击事件
    void onGoodsItemClicked(Context context, MOYUGoodsPayload payload);
}
