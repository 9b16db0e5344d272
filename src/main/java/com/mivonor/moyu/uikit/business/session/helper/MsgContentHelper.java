/*
 * Turns a message's raw payload into a short preview string chosen by its numeric data type. Plain
 * text passes through unchanged, and HTML has its images replaced with a placeholder and all tags
 * stripped. Structured payloads are parsed through the payload factory and flattened into
 * space-separated text, and the other known types become fixed bracketed labels.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUComplexPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUTextWithLinksAndSelfServicesPayload;

import java.util.List;

/**
 * Description :消息内容 Helper
 */
public class MsgContentHelper {


    /**
     * 根据消息类型来调整内容
     */
    public static String getMessageContent(int dataType, String content) {

        switch (dataType) {
            case 7: // HTML
                // Images are swapped for the placeholder before tags are stripped; the placeholder
                // has no angle brackets, so it survives the next pass and "<p>hi<img src=a></p>"
                // ends as "hi[图片]".
                if (content.contains("<img")) {
                    content = content.replaceAll("<img.+?>", "[图片]");
                }
                content = content.replaceAll("<.+?>", "");
                break;
            case 1: // 文本
                break;
            case 2: // 图片
                content = "[图片]";
                break;
            case 5: // 商品
                content = "[发送了一个商品]";
                break;
            case 4: // 订单
                content = "[发送了一笔订单]";
                break;
            case 3: // 视频
                content = "[视频]";
                break;
            case 8: // 评价
                content = "[客服评价]";
                break;
            case 9: // 文本、链接及自助服务
                MOYUTextWithLinksAndSelfServicesPayload selfServicesPayload = MOYUCommonDataPayloadFactory.parseTextWithLinksAndSelfServicesPayload(content);
                // If the payload cannot be parsed, the raw content stays as the preview.
                if (selfServicesPayload == null) {
                    break;
                }
                // The preview is the title plus a space, then each link followed by a space; the
                // payload's text field is not used, and the result keeps a trailing space.
                String localContent = "";
                if (selfServicesPayload.getTitle() != null) {
                    localContent = selfServicesPayload.getTitle() + " ";
                }
                for (String link : selfServicesPayload.getLinks()) {
                    localContent += link + " ";
                }
                content = localContent;
                break;
            case 6: // 图文混合
                List<MOYUComplexPayload> datas = MOYUCommonDataPayloadFactory.parseComplex(content);
                // A null or empty parse result falls back to the link label.
                if (datas == null || datas.size() == 0) {
                    content = "[发送了一个链接]";
                    break;
                }
                String resultContent = "";
                for (MOYUComplexPayload data : datas) {
                    int te = data.getType();
                    // Type 1 items add their text, type 2 items add an image placeholder, and
                    // other types add nothing, so [text "hi", image] gives "hi [图片] ".
                    if (te == 1) {
                        resultContent = resultContent + data.getPayload().getAsString() + " ";
                    } else if (te == 2) {
                        resultContent = resultContent + "[图片]" + " ";
                    }
                }
                content = resultContent;
                break;
            case 1004:
                content = "[感谢您的评价]";
                break;
            default:
                content = "[未知消息]";
                break;
        }
        return content;
    }
}
