/*
 * Extends the shared session customization with one goods payload that a chat session can be
 * opened with. The payload is null until the setter is called.
 */
package com.mivonor.moyu.uikit.impl.customization;

import com.mivonor.moyu.uikit.api.model.session.SessionCustomization;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;

/**
 * 单聊界面定制：可带入咨询的商品
 */
public class DefaultP2PSessionCustomization extends SessionCustomization {

    // 进入会话时展示的商品
    private MOYUGoodsPayload moyuGoodsPayload;

    public MOYUGoodsPayload getMoyuGoodsPayload() {
        return moyuGoodsPayload;
    }

    public void setMoyuGoodsPayload(MOYUGoodsPayload moyuGoodsPayload) {
        this.moyuGoodsPayload = moyuGoodsPayload;
    }
}
