/*
 * Builds the quote text for reply messages: it renders the quoted part of a reply, builds the
 * description of a message being replied to, and converts string payloads to Gson trees by data
 * type. Each description path parses the payload through the payload factory and picks text by
 * data type. It then prepends a "name: " prefix from getQuotePrefix, hands the string with the
 * TextView to MoonUtil.identifyFaceExpression and enables LinkMovementMethod. The two description
 * builders also store a QuoteMessageBean in the shared singleton, and getQuoteMessage returns it
 * until the next such call replaces it.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUComplexPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUTextWithLinksAndSelfServicesPayload;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class QuoteHelper {
    /**
     * A single shared instance is created by getInstance, so the quoteMessage state is shared by
     * every caller.
     */
    private static QuoteHelper quoteHelper;

    // 当前被引用的消息
    private MOYUQuotePayload.QuoteMessageBean quoteMessage;

    private QuoteHelper() {

    }

    /**
     * Returns the bean last built by showQuoteDesMessageForQuote or showInputQuoteDes, or null
     * before either has run.
     */
    public MOYUQuotePayload.QuoteMessageBean getQuoteMessage() {
        return quoteMessage;
    }

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static QuoteHelper getInstance() {
        if (quoteHelper == null) {
            quoteHelper = new QuoteHelper();
        }
        return quoteHelper;
    }


    /**
     * 回复消息ui逻辑
     */
    public void showQuoteMessageBottomText(TextView tvBody, MOYUMessage message) {
        //转换消息为对象
        MOYUQuotePayload payload = MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());
        //获取被引用消息的内容
        String bodyContent = payload.getQuoteMessage().getPayload();
        //消息的状态 0 1 2
        int displayStatus = message.getReferenceDisplayStatus();

        // Status 0 shows the quoted payload behind the quoted sender's nickname with a "| " lead,
        // for example "| Amy: hello"; statuses 1 and 2 replace the body with the deleted and
        // recalled labels; any other status leaves tvBody's text untouched and only sets the
        // movement method.
        if (displayStatus == 0) {
            String quotePrefix = getQuotePrefix(message, true, false);
            bodyContent = quotePrefix + bodyContent;

            MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), tvBody, bodyContent, ImageSpan.ALIGN_BOTTOM);

        } else if (displayStatus == 1) {
            bodyContent = "[消息被删除]";
            MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), tvBody, bodyContent, ImageSpan.ALIGN_BOTTOM);
        } else if (displayStatus == 2) {
            bodyContent = "[消息被撤回]";
            MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), tvBody, bodyContent, ImageSpan.ALIGN_BOTTOM);
        }
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 展示被回复消息类型
     * <p>
     * 效果：|昵称: content
     * <p>
     * quoteDes = quotePrefix + content
     *
     * @param isReceivedMessage true:前缀带"| "
     */
    public void showQuoteDesMessageForQuote(TextView tvBody, MOYUMessage message, boolean isReceivedMessage) {
        //将体内的payload转换成目标对象
        MOYUQuotePayload quoteModel = MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());

        //消息主体内容
        MOYUQuotePayload.MessageBean payloadModel = quoteModel.getMessage();
        // Describes the reply's own message body rather than the content it quoted, so quoting a
        // reply quotes what the replier wrote.
        JsonElement payload = payloadModel.getPayload();
        // Each known case copies msgType into quoteType; unknown types store -1 with an empty
        // description.
        int quoteType = 0;

        String quoteDes = "";// 类型描述
        int msgType = payloadModel.getDataType();
        switch (msgType) {
            case 1:
                //纯文本
                quoteType = msgType;
                // Plain text and types 1000 and 1001 take the payload's string value directly.
                quoteDes = payload.getAsString();
                break;
            case 7:
                //Html
                quoteType = msgType;
                quoteDes = html2String(payload.getAsString());
                break;
            case 5:
                //商品
                MOYUGoodsPayload goodsPayload = MOYUCommonDataPayloadFactory.parseGoods(payload.getAsString());
                quoteType = msgType;
                // When goods or order parsing returns null, the description stays empty while the
                // type is still recorded.
                if (goodsPayload != null) {
                    quoteDes = goodsPayload.getGoodsName();
                }
                break;
            case 2:
                //图片
                quoteDes = "[图片]";
                quoteType = msgType;
                break;
            case 6:
                //文字参杂图文等
                List<MOYUComplexPayload> complexPayloads = MOYUCommonDataPayloadFactory.parseComplex(payload.getAsString());
                quoteType = msgType;
                // Text items add their string and a space, image items add a placeholder and a
                // space, and other item types are skipped.
                for (MOYUComplexPayload data : complexPayloads) {
                    int type = data.getType();
                    if (type == 1) {
                        quoteDes = quoteDes + data.getPayload().getAsString() + " ";
                    } else if (type == 2) {
                        quoteDes = quoteDes + "[图片]" + " ";
                    }
                }
                break;
            case 8:
                //评价数据
                quoteDes = "[评价]";
                quoteType = msgType;
                break;
            case 4:
                //订单
                MOYUOrderPayload orderPayload = MOYUCommonDataPayloadFactory.parseOrder(payload.getAsString());
                quoteType = msgType;
                if (orderPayload != null) {
                    quoteDes = orderPayload.getGoodsName();
                }
                break;
            case 1000:
                quoteDes = payload.getAsString();
                quoteType = msgType;
                break;
            case 1001:
                quoteDes = payload.getAsString();
                quoteType = msgType;
                break;
            case 9:
                //文本
                MOYUTextWithLinksAndSelfServicesPayload selfServicesPayload = MOYUCommonDataPayloadFactory.parseTextWithLinksAndSelfServicesPayload(payload.getAsString());
                quoteType = msgType;
                // An unparseable payload falls back to the raw string and skips the link loop
                // through the break.
                if (selfServicesPayload == null) {
                    quoteDes = payload.getAsString();
                    break;
                } else {
                    // A non-empty title wins over the text; each link is then appended with a
                    // trailing space.
                    if (TextUtils.isEmpty(selfServicesPayload.getTitle())) {
                        quoteDes = selfServicesPayload.getText();
                    } else {
                        quoteDes = selfServicesPayload.getTitle();
                    }
                }
                for (String link : selfServicesPayload.getLinks()) {
                    quoteDes = quoteDes + link + " ";
                }
                break;
            default:
                quoteType = -1;
                break;
        }
        // The bean combines the outer message's id, sender name, user type and status with the
        // inner type and description, and it is built before the prefix is added, so the stored
        // text carries no name.
        quoteMessage = new MOYUQuotePayload.QuoteMessageBean(
                message.getMsgId(),
                message.getName(),
                message.getuType(),
                quoteType,
                quoteDes,
                message.getStatus()
        );
        // usingMessageName is true, so the prefix is the outer message's sender name, led by "| "
        // only when isReceivedMessage is true; "Amy" and "ok" with true give "| Amy: ok".
        quoteDes = getQuotePrefix(message, isReceivedMessage, true) + quoteDes;
        MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), tvBody, quoteDes, ImageSpan.ALIGN_BOTTOM);
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 展示被回复消息类型
     * 软键盘回复 效果：昵称: content
     */
    public void showInputQuoteDes(TextView tvBody, MOYUMessage message) {

        // Unlike the method above, this one switches on the message's own data type and payload,
        // and the bean stores that data type unchanged.
        String content = message.getPayload();

        String quoteDescription = "";

        int msgType = message.getDataType();

        // Types without a case, such as 3, leave the description empty, yet a bean is still stored
        // and only the prefix is shown.
        switch (msgType) {
            case 1:
                //纯文本
            case 1000:
            case 1001:
                quoteDescription = content;
                break;
            case 7:
                //Html
                String htmlText = content;
                quoteDescription = html2String(htmlText);
                break;
            case 5:
                //商品
                quoteDescription = "[商品]";
                break;
            case 2:
                //图片
                quoteDescription = "[图片]";
                break;
            case 6:
                //文字参杂图文等
                List<MOYUComplexPayload> complexPayloads = MOYUCommonDataPayloadFactory.parseComplex(content);
                for (MOYUComplexPayload data : complexPayloads) {
                    int type = data.getType();
                    if (type == 1) {
                        quoteDescription = quoteDescription + data.getPayload().getAsString() + " ";
                    } else if (type == 2) {
                        // Image items add the placeholder without a trailing space, unlike text
                        // items.
                        quoteDescription = quoteDescription + "[图片]";
                    }
                }
                break;
            case 8:
                //评价数据
                quoteDescription = "[评价]";
                break;
            case 4:
                //订单
                MOYUOrderPayload orderContent = MOYUCommonDataPayloadFactory.parseOrder(content);
                quoteDescription = orderContent.getGoodsName();
                break;
            case 9:
                // 页面快捷导航消息
                MOYUTextWithLinksAndSelfServicesPayload payload = MOYUCommonDataPayloadFactory.parseTextWithLinksAndSelfServicesPayload(content);
                if (payload == null) {
                    quoteDescription = content;
                    break;
                }
                if (TextUtils.isEmpty(payload.getTitle())) {
                    quoteDescription = payload.getText();
                } else {
                    quoteDescription = payload.getTitle();
                }
                for (String link : payload.getLinks()) {
                    quoteDescription = quoteDescription + link + " ";
                }
                break;
            case 1003:
                //回复类型
                showQuoteDesMessageForQuote(tvBody, message, false);
                return;
        }

        quoteMessage = new MOYUQuotePayload.QuoteMessageBean(
                message.getMsgId(),
                message.getName(),
                message.getuType(),
                message.getDataType(),
                quoteDescription,
                message.getStatus()
        );

        // The compose prefix is the sender name and a colon, with no "| " lead.
        String quotePrefix = getQuotePrefix(message, false, true);
        quoteDescription = quotePrefix + quoteDescription;
        MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), tvBody, quoteDescription, ImageSpan.ALIGN_BOTTOM);
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 组装前缀（引用谁的消息）格式： |昵称:
     */
    private String getQuotePrefix(MOYUMessage message, boolean isReceivedMessage, boolean usingMessageName) {
        // The name comes from one of three sources: the message's own name when usingMessageName
        // is set; otherwise the quoted nickname from a quote payload; otherwise the sender's name
        // for received messages or this client's nickname for sent ones.
        String quotePrefix = "";
        if (usingMessageName) {
            // In every branch the isReceivedMessage parameter, not the isReceivedMessage(...)
            // method of the same name, decides whether the "| " lead is added.
            quotePrefix = (isReceivedMessage ? "| " : "") + message.getName() + ": ";
            return quotePrefix;
        }
        // 获取回复消息
        MOYUQuotePayload quotePayload = MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());
        // 是回复消息
        if (quotePayload != null && quotePayload.getQuoteMessage() != null) {
            // 获取被回复的人的昵称
            String nickname = quotePayload.getQuoteMessage().getNickname();
            quotePrefix = (isReceivedMessage ? "| " : "") + nickname + ": ";
        } else {
            // This call is the method, which tests uType == 2 and picks whose name to show, while
            // the parameter below still decides the lead.
            if (isReceivedMessage(message)) {
                //设置名字
                quotePrefix = (isReceivedMessage ? "| " : "") + message.getName() + ": ";
            } else {
                String nickname = MOYUIMClient.getInstance().getClientNickName();
                quotePrefix = (isReceivedMessage ? "| " : "") + nickname + ": ";
            }
        }

        return quotePrefix;
    }


    /**
     * 获得消息方向 true:接收的消息  false:发送的消息
     */
    protected boolean isReceivedMessage(MOYUMessage message) {
        //如果是接收的消息则为true
        return message.getuType() == 2;
    }

    /**
     * 把消息主体内容改成JsonElement（JsonPrimitive / JsonObject）
     * payload是个String类型的原始Bean，此时要变成JsonElement
     * 每一种类型的消息的payload都不一样，要分情况讨论
     */
    public JsonElement transString2JsonElement(MOYUMessage message) {

        // Text-like types become a JsonPrimitive of the raw string, and structured types are
        // parsed by the factory and turned into a tree with Gson. Gson yields JsonNull when the
        // parse result is null, and unlisted types return Java null.
        Gson gson = new Gson();
        JsonElement payload ;
        switch (message.getDataType()) {
            case 1:
                // 纯文本
                payload = new JsonPrimitive(message.getPayload());
                break;
            case 5:
                // 商品
                MOYUGoodsPayload moyuGoodsModel = MOYUCommonDataPayloadFactory.parseGoods(message.getPayload());
                payload = gson.toJsonTree(moyuGoodsModel);
                break;
            case 2:
                // 图片
                payload = gson.toJsonTree(MOYUCommonDataPayloadFactory.parseImage(message.getPayload()));
                break;
            // Quote (1003) payloads are parsed as complex lists here, so they must be in that
            // format or the factory result decides what is produced.
            case 1003:
            case 6:
                // 文字参杂图文等
                List<MOYUComplexPayload> complexList = MOYUCommonDataPayloadFactory.parseComplex(message.getPayload());
                payload = gson.toJsonTree(complexList);
                break;
            case 4:
                // 订单
                MOYUOrderPayload order = MOYUCommonDataPayloadFactory.parseOrder(message.getPayload());
                payload = gson.toJsonTree(order);
                break;
            case 7:
                // HTML, kept as its string
            case 1000:
            case 1001:
                payload = new JsonPrimitive(message.getPayload());
                break;
            case 8:
                // 评价
                payload = gson.toJsonTree(MOYUCommonDataPayloadFactory.parseMOYUEvaluatePayload(message.getPayload()));
                break;
            case 9:
                // 文本,链接,进入页面快捷类型
                MOYUTextWithLinksAndSelfServicesPayload selfServicesPayload = MOYUCommonDataPayloadFactory.parseTextWithLinksAndSelfServicesPayload(message.getPayload());
                payload = gson.toJsonTree(selfServicesPayload);
                break;
            default:
                payload = null;
                break;
        }
        return payload;
    }

    /**
     * html -> 字符串
     */
    private String html2String(String html) {
        // Same stripping as the HTML preview: each <img ...> tag becomes "[图片]" first, then every
        // remaining tag is removed with a lazy match, so "<b>x</b>" becomes "x".
        if (html.contains("<img")) {
            html = html.replaceAll("<img.+?>", "[图片]");
        }
        html = html.replaceAll("<.+?>", "");
        return html;
    }
}
