/*
 * Builds outgoing chat messages. Each public method packs its content into a payload string and
 * hands it to create, which assigns a fresh random UUID, the NORMAL business type and the Out
 * direction. Text and menu messages carry the raw text as payload. Image, video, goods and order
 * messages carry their payload object serialized to JSON by a new Gson each call. The TYPE_*
 * values are the dataType each method sets.
 */
package com.mivonor.moyu.uikit.protocal.factory;

import com.google.gson.Gson;
import com.mivonor.moyu.uikit.http.pojo.SessionMenuPOJO;
import com.mivonor.moyu.uikit.protocal.constans.MOYUCommonDataType;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgDirectionType;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUVideoPayload;

import java.util.UUID;

/**
 * 创建发出的消息；dataType：1 文本 2 图片 3 视频 4 订单 5 商品
 */
public class MOYUMessageBuilder {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_ORDER = 4;
    public static final int TYPE_GOODS = 5;

    private static MOYUMessage create(int dataType, String payload) {
        // Every call yields a different UUID, so two identical texts still become distinct
        // messages.
        return new MOYUMessage(UUID.randomUUID().toString(), dataType, MOYUCommonDataType.NORMAL, payload, MOYUMsgDirectionType.Out);
    }

    public static MOYUMessage createTextMsg(String text) {
        return create(TYPE_TEXT, text);
    }

    /**
     * 点击会话菜单：以菜单名发送文本消息
     */
    public static MOYUMessage createMenuMsg(SessionMenuPOJO menu) {
        // Only the menu name is sent and the jump action is ignored. A null menu throws
        // NullPointerException.
        return create(TYPE_TEXT, menu.getName());
    }

    public static MOYUMessage createImgMsg(MOYUImagePayload.OriginalImageBean originalImage, MOYUImagePayload.ThumbnailImageBean thumbnailImage) {
        return create(TYPE_IMAGE, new Gson().toJson(new MOYUImagePayload(originalImage, thumbnailImage)));
    }

    public static MOYUMessage createVideoMsg(MOYUVideoPayload.VideoInfoBean videoInfo) {
        // The bare VideoInfoBean is serialized, which is what parseVideo reads back.
        return create(TYPE_VIDEO, new Gson().toJson(videoInfo));
    }

    public static MOYUMessage createGoodsMSg(String goodsId, String goodsName, String goodsSku, String goodsPrice,
                                             String linkUrl, String thumbnailUrl, String extraData) {
        // Arguments are reordered to fit the payload constructor, which takes goodsName first and
        // goodsId fourth. Swapping two of these String arguments would still compile.
        MOYUGoodsPayload goods = new MOYUGoodsPayload(goodsName, goodsSku, goodsPrice, goodsId, linkUrl, thumbnailUrl, extraData);
        return create(TYPE_GOODS, new Gson().toJson(goods));
    }

    public static MOYUMessage createOrderMsg(String orderNo, String orderTime, String orderStatus, String goodsName, String goodsSku,
                                             int purchaseQuantity, String goodsPrice, String linkUrl, String thumbnailUrl) {
        MOYUOrderPayload order = new MOYUOrderPayload(orderNo, orderTime, orderStatus, goodsName, goodsSku, purchaseQuantity,
                goodsPrice, linkUrl, thumbnailUrl);
        return create(TYPE_ORDER, new Gson().toJson(order));
    }
}
