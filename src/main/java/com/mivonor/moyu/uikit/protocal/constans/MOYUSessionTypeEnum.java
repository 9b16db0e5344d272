package com.mivonor.moyu.uikit.protocal.constans;

/**
 * 会话类型
 */
public enum MOYUSessionTypeEnum {
    // 单聊(用户与客服)
    P2P,
    // 店铺会话
    Shop
}
